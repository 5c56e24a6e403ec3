/*
 * Shows the parking screen. It sets the layout, the title and the status bar, fills the count view
 * with fixed text, and sends taps on the look-for row to ParkCountLookForActivity.
 */
package com.elnolin.org.park

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.StatusBarCompat
import com.elnolin.org.base.circle.view.viewgroup.CcLinearLayout

class ParkMainActivity : BaseActivity() {
    override fun setRootView() {
        setContentView(R.layout.activity_park)
    }

    override fun initView() {
        initTitleView()
        StatusBarCompat.compat(this);
        titleLayout.setDefault("停车")
    }

    override fun getData() {
        (findViewById<View>(R.id.park_count) as TextView).text = "458"
    }

    override fun initDefaultData(intent: Intent?) {

    }

    /**
     * Matches the tapped view against the layout's rows by reference. Any other view, including
     * null, is ignored.
     */
    fun onBtnClick(view: View?) {
        if (view == findViewById<CcLinearLayout>(R.id.lin_lookfor)) {
            startActivity(Intent(baseContext, ParkCountLookForActivity::class.java))
        } else if (view == findViewById<CcLinearLayout>(R.id.lin_addcar)) {

        }
    }
}
