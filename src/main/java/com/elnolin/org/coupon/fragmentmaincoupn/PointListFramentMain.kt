/*
 * Hosts three coupon list pages (gift, voucher, ticket) in a ViewPager under a custom title with
 * three tab blocks. initView must run first: it fills the tab text and indicator arrays and builds
 * the pager. The tabs and the pager share index order 0 to 2. Tapping a tab and swiping a page
 * both end in minitView, which highlights the matching tab, so the two stay in sync. The first
 * time the fragment becomes visible, it registers a "refreshCouponFragmentActivity" receiver that
 * calls refreshs.
 */
package com.elnolin.org.coupon.fragmentmaincoupn

import android.content.Context
import android.content.Intent
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import com.flyco.tablayout.listener.CustomTabEntity
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.app.CcBroadcastReceiver
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.circle.view.viewgroup.TitleLayout
import com.elnolin.org.base.fragment.BaseFragment
import com.elnolin.org.coupon.fragmentmaincoupn.fragment.giftfragment.GiftListFragment
import com.elnolin.org.coupon.fragmentmaincoupn.fragment.ticketfragment.TicketListFragment
import com.elnolin.org.coupon.fragmentmaincoupn.fragment.voucherfragment.VoucherListFragment

class PointListFramentMain : BaseFragment(R.layout.activity_coupon_main), View.OnClickListener {
    override fun firstInitViews(view: View?) {
        initView()
    }

    /**
     * The receiver is registered only on first visibility, so the later visibility callbacks add
     * no duplicates. The cast throws ClassCastException if the host is not a BaseActivity.
     */
    override fun onFirstUserVisible() {
        (baseContext as BaseActivity).addReceivers("refreshCouponFragmentActivity", object : CcBroadcastReceiver() {
            override fun onReceived(context: Context, intent: Intent, msg: Message) {
                refreshs()
            }
        })
    }


    override fun onUserVisible() {
    }

    override fun onUserInvisible() {
    }

    override fun DetoryViewAndThing() {
    }

    internal var couponListFragmentFirst: GiftListFragment? = null
    internal var couponListFragmentSecond: VoucherListFragment? = null
    internal var couponListFragmentThired: TicketListFragment? = null


    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * These stay null until initView runs, and minitView dereferences them with !!, so calling it
     * earlier throws a NullPointerException. Index i in each array belongs to the same tab.
     */
    internal var mytextView: Array<TextView>? = null
    internal var myview: Array<View>? = null
    fun initView() {
        // A ViewStub can be inflated only once, so initView is meant to run a single time per
        // view.
        viewStubHead = view.findViewById<View>(R.id.viewStubHead) as ViewStub
        viewStubHead.layoutResource = R.layout.default_coupon_title
        titleLayout = viewStubHead.inflate() as TitleLayout

        val textview01 = getView()!!.findViewById<View>(R.id.default_coupon_text1) as TextView

        val linearLayout01 = getView()!!.findViewById<View>(R.id.default_coupon_layout1) as LinearLayout
        linearLayout01.setOnClickListener(this)

        val textview02 = getView()!!.findViewById<View>(R.id.default_coupon_text2) as TextView
        val linearLayout02 = getView()!!.findViewById<View>(R.id.default_coupon_layout2) as LinearLayout
        linearLayout02.setOnClickListener(this)

        val textview03 = getView()!!.findViewById<View>(R.id.default_coupon_text3) as TextView
        val linearLayout03 = getView()!!.findViewById<View>(R.id.default_coupon_layout3) as LinearLayout
        linearLayout03.setOnClickListener(this)

        mytextView = arrayOf<TextView>(textview01, textview02, textview03)


        val view01 = getView()!!.findViewById<View>(R.id.default_coupon_view1) as View
        val view02 = getView()!!.findViewById<View>(R.id.default_coupon_view2) as View
        val view03 = getView()!!.findViewById<View>(R.id.default_coupon_view3) as View
        myview = arrayOf<View>(view01, view02,view03)

        // Pads the title by the status bar height, and dark mode makes the status bar icons
        // readable on a light title.
        StatusBarUtil.setPaddingSmart(baseContext, titleLayout)
        StatusBarUtil.darkMode(activity)

        initViewPager()

    }

    override fun onClick(v: View?) {
        // Each click looks the tab views up again and compares them with the clicked view. A click
        // on any other view matches no branch and is ignored.
        if (v == getView()!!.findViewById(R.id.default_coupon_layout1) as LinearLayout) {
            minitView(0)
        } else if (v == getView()!!.findViewById(R.id.default_coupon_layout2) as LinearLayout) {
            minitView(1)
        } else if (v == getView()!!.findViewById(R.id.default_coupon_layout3) as LinearLayout) {
            minitView(2)
        }

    }


    /**
     * For example, with num = 1, tab 1 gets black text and a red rounded indicator, and the pager
     * moves to page 1, while tabs 0 and 2 get the default text color and a white indicator. When
     * this runs from onPageSelected, the pager is already on that page, so setCurrentItem does not
     * fire the selection again.
     */
    fun minitView(num: Int) {
        for (i in mytextView!!.indices) {
            if (i == num) {
                mytextView!![i].setTextColor(resources.getColor(R.color.black))
                myview!![i].setBackgroundResource(R.drawable.round_button_red)
                (getView()!!.findViewById(R.id.coupon_viewPager) as ViewPager).setCurrentItem(i)

            } else {
                mytextView!![i].setTextColor(resources.getColor(R.color.text_default21))
                myview!![i].setBackgroundColor(resources.getColor(R.color.white))
            }
        }
    }

    /**
     * Serves mFragments in list order, so page position equals the tab index. getCount comes from
     * the list size, and an empty list gives zero pages.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence? {
            return null
        }

        override fun getItem(position: Int): Fragment? {
            return if (mFragments.size != 0)
                mFragments[position]
            else
                null
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }


    /**
     * The three fragments are added in tab order. An offscreen limit of 3 keeps every page alive
     * while the user switches. The child fragment manager ties the pages to this fragment's
     * lifecycle.
     */
    fun initViewPager() {
        couponListFragmentFirst = GiftListFragment()
        couponListFragmentSecond = VoucherListFragment()
        couponListFragmentThired = TicketListFragment()
        mFragments.add(couponListFragmentFirst!!)
        mFragments.add(couponListFragmentSecond!!)
        mFragments.add(couponListFragmentThired!!)
        (getView()!!.findViewById(R.id.coupon_viewPager) as ViewPager).setOffscreenPageLimit(3)
        (getView()!!.findViewById(R.id.coupon_viewPager) as ViewPager).setAdapter(
                MyPagerAdapter(getChildFragmentManager()))
        (getView()!!.findViewById(R.id.coupon_viewPager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            // Swiping to a page highlights the matching tab.
            override fun onPageSelected(i: Int) {
                minitView(i)
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })

    }

    /*******************************下面是可能用到的方法  */
    fun refreshs(){
        // Reads the index of the page now shown, 0 to 2.
        val zdy = (getView()!!.findViewById(R.id.coupon_viewPager) as ViewPager).getCurrentItem()

    }
}
