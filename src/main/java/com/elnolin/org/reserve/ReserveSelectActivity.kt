/*
 * Shows a carousel of three reserve_select images in a ViewPager through OnePageThreeItemAdapter,
 * which receives the pager, a 2.5f value and the image array.
 */
package com.elnolin.org.reserve

import android.content.Intent
import android.support.v4.view.ViewPager

import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.StatusBarUtil

class ReserveSelectActivity : BaseActivity() {
    internal var adapter: OnePageThreeItemAdapter? = null
    /**
     * The array order sets the page order shown by the adapter.
     */
    var images = intArrayOf(R.mipmap.reserve_select2, R.mipmap.reserve_select3, R.mipmap.reserve_select1)

    override fun setRootView() {
        setContentView(R.layout.activity_reserve_select)
    }

    override fun initView() {
        initTitleView(0, null)
        titleLayout.setDefault("")
        StatusBarUtil.darkMode(this)
        adapter = OnePageThreeItemAdapter(findViewById<ViewPager>(R.id.reserve_select_viewpager), 2.5f, images)
        findViewById<ViewPager>(R.id.reserve_select_viewpager).adapter = adapter
        // configViewPager is called only after the adapter has been attached to the pager.
        adapter!!.configViewPager()
    }

    override fun getData() {

    }

    override fun initDefaultData(intent: Intent?) {

    }
}
