/*
 * Lists MineEventModel items through WinningAdapter after colouring the status bar, then swaps the
 * top stub for a title bar with fixed text.
 */
package com.elnolin.org.event.winning

import android.widget.LinearLayout
import android.widget.TextView
import com.elnolin.org.R
import com.elnolin.org.base.circle.util.StatusBarCompat
import com.elnolin.org.base.refresh.NewBaseListActivity
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.elnolin.org.event.mine.model.MineEventModel
import com.zhy.autolayout.utils.AutoUtils
import android.view.View

class WinningHistoryActivity : NewBaseListActivity<MineEventModel>() ,View.OnClickListener {

    var title:LinearLayout?=null ;
    override fun getShowTitle(): Boolean {return  true;}

    override fun initOtherView() {
        StatusBarCompat.compatByColorId(this, R.color.title_bg)
        titleLayout.setDefault("");
    }

    override fun getListAdapter(): SuperAdapter<MineEventModel> {
        return WinningAdapter(this, mData);
    }

    override fun onClick(v: View?) {
    }

    override fun initTop() {
        super.initTop()
        // The layout has to be set before inflate(), and a ViewStub inflates only once, so a
        // second initTop call would throw.
        viewStubTop.layoutResource = R.layout.activity_title_text;
        val view = viewStubTop.inflate();
        title = view as LinearLayout;
        AutoUtils.auto(title)
        // Looked up on the activity, which finds this text view only because the stub was just
        // inflated into the layout.
        val title_text = findViewById<TextView>(R.id.activity_title_texts);
        title_text?.setText("中奖记录")
    }

}
