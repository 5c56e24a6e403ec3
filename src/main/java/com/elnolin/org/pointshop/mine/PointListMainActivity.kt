/*
 * Hosts three list fragments in a ViewPager under a header of three tabs, each tab having a label
 * and an indicator view beneath it. initView inflates a custom title into the ViewStub, collects
 * the labels and indicators into parallel arrays, registers the three tab layouts for clicks and
 * then builds the pager. Tapping a tab and swiping to a page both go through minitView, which
 * highlights the matching label and indicator and moves the pager, keeping header and pager in
 * step. Tab index i, label i, indicator i and fragment i all refer to the same position.
 */
package com.elnolin.org.pointshop.mine

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.circle.view.viewgroup.TitleLayout
import com.elnolin.org.coupon.minecoupon.minegiftfragment.MineGiftListFragment
import com.elnolin.org.coupon.minecoupon.mineticketfragment.MineTicketListFragment
import com.elnolin.org.coupon.minecoupon.minevocherfragment.MineVoucherListFragment

/**
 * 积分商城-兑换结果列表
 */
class PointListMainActivity : BaseActivity(), View.OnClickListener {
    internal var couponListFragmentFirst: MineGiftListFragment? = null
    internal var couponListFragmentSecond: MineVoucherListFragment? = null
    internal var couponListFragmentThired: MineTicketListFragment? = null
    /**
     * This list holds the pages in display order. The adapter reads its size and its elements, so
     * the order here fixes which fragment sits under which tab.
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * mytextView and myview are parallel arrays indexed by tab position 0 to 2. minitView indexes
     * myview with positions taken from mytextView, so both arrays must have the same length.
     */
    internal var mytextView: Array<TextView>? = null
    internal var myview: Array<View>? = null
    override fun setRootView() {
        setContentView(R.layout.activity_coupon_main)
    }

    override fun initView() {
        viewStubHead = findViewById<View>(R.id.viewStubHead) as ViewStub
        viewStubHead.setLayoutResource(R.layout.default_coupon_title2)
        titleLayout = viewStubHead.inflate() as TitleLayout
        titleLayout.setDefault("")
        StatusBarUtil.darkMode(this)
        mytextView = arrayOf(findViewById<TextView>(R.id.default_coupon_text1)!!, findViewById<TextView>(R.id.default_coupon_text2)!!, findViewById<TextView>(R.id.default_coupon_text3)!!)
        myview = arrayOf(findViewById<View>(R.id.default_coupon_view1)!!,
                findViewById<View>(R.id.default_coupon_view2)!!, findViewById<View>(R.id.default_coupon_view3)!!)
        findViewById<LinearLayout>(R.id.default_coupon_layout1)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.default_coupon_layout2)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.default_coupon_layout3)!!.setOnClickListener(this)
        StatusBarUtil.setPaddingSmart(baseContext, titleLayout)
        initViewPager()
    }

    override fun getData() {

    }

    override fun initDefaultData(intent: Intent) {

    }

    override fun onClick(v: View?) {
        // Each comparison matches the clicked view against a lookup of the layout by id: layout1
        // maps to 0, layout2 to 1 and layout3 to 2. Any other view does nothing.
        if (v == findViewById<LinearLayout>(R.id.default_coupon_layout1)) {
            minitView(0)
        } else if (v == findViewById<LinearLayout>(R.id.default_coupon_layout2)) {
            minitView(1)
        } else if (v == findViewById<LinearLayout>(R.id.default_coupon_layout3)) {
            minitView(2)
        }
    }


    /**
     * 刷新状态
     */
    fun minitView(num: Int) {
        // Worked example for num = 1: label 1 turns black, its indicator gets the red round
        // background and the pager moves to page 1. Labels 0 and 2 get the default text colour and
        // white indicators. A num outside 0 to 2 highlights nothing and leaves the page unchanged.
        for ((position, text) in mytextView!!.withIndex()) {
            if (position == num) {
                text.setTextColor(resources.getColor(R.color.black))
                myview!![position].setBackgroundResource(R.drawable.round_button_red)
                // Moving to a different page fires onPageSelected, which re-enters minitView with
                // the same index. That nested call asks for the page already showing, so ViewPager
                // dispatches nothing more.
                findViewById<ViewPager>(R.id.coupon_viewPager).setCurrentItem(position)
            } else {
                text.setTextColor(resources.getColor(R.color.text_default21))
                myview!![position].setBackgroundColor(resources.getColor(R.color.white))
            }
        }
    }


    fun initViewPager() {
        couponListFragmentFirst = MineGiftListFragment()
        couponListFragmentSecond = MineVoucherListFragment()
        couponListFragmentThired = MineTicketListFragment()

        mFragments.add(couponListFragmentFirst as Fragment)
        mFragments.add(couponListFragmentSecond as Fragment)
        mFragments.add(couponListFragmentThired as Fragment)

        // With only three pages, a limit of 3 on each side keeps every fragment alive once it has
        // been created.
        findViewById<ViewPager>(R.id.coupon_viewPager).offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.coupon_viewPager).adapter = MyPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.coupon_viewPager)
                .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                    override fun onPageSelected(position: Int) {
                        minitView(position)
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
    }


    /**
     * This is an inner class so it can read mFragments. getCount is 3 after initViewPager, and
     * getItem returns the fragment at the requested position.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence? {
            return null
        }

        override fun getCount(): Int {

            return mFragments.size
        }

        /**
         * The null branch is taken only for an empty list, and then getCount is 0, so the pager
         * requests no item.
         */
        override fun getItem(position: Int): Fragment? {

            return if (mFragments.size != 0) {
                mFragments[position]
            } else {
                null
            }

        }
    }

    fun refreshs() {
        findViewById<ViewPager>(R.id.coupon_viewPager).currentItem
    }

}
