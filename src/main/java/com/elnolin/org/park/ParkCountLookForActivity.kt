package com.elnolin.org.park

import android.content.Intent
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.StatusBarCompat

/**
 * "Find my car" screen opened from ParkMainActivity's lin_lookfor. The caller hands it nothing,
 * so it shows its title over the "coming soon" notice of empty_activity.
 */
class ParkCountLookForActivity : BaseActivity() {
    override fun setRootView() {
        setContentView(R.layout.empty_activity)
    }

    override fun initView() {
        initTitleView()
        StatusBarCompat.compat(this);
        titleLayout.setDefault("找车")
    }

    override fun getData() {
    }

    override fun initDefaultData(intent: Intent?) {

    }
}
