/*
 * Shows the user's ranking screen: a header with the user's avatar and four ranking fragments in a
 * ViewPager, kept in step with a CommonTabLayout. initView sets up the title and status bar, then
 * initViewPager fills fragmentList, which the inner MyPagerAdapter serves by position. Swiping a
 * page moves the tab indicator and tapping a tab moves the pager. onResume reloads the avatar from
 * commomUtil.userInfo each time the screen comes back to the front and darkens it with a colour
 * filter.
 */
package com.elnolin.org.rank

import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.elnolin.org.R
import com.elnolin.org.base.activity.BaseActivity
import com.elnolin.org.base.circle.util.StatusBarCompat
import com.elnolin.org.base.model.UserInfo
import com.elnolin.org.main.TabEntity
import com.elnolin.org.rank.fragment.AllRankFragment
import com.elnolin.org.rank.fragment.DayRankFragment
import com.elnolin.org.rank.fragment.MonthRankFragment
import com.elnolin.org.rank.fragment.YearRankFragment
import com.zhy.autolayout.utils.AutoUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_ranking.*

import qqkj.qqkj_library.imageload.ImageUtil

class MineRankingActivity : BaseActivity() {
    /**
     * The four fragment fields are set once in initViewPager and also added to fragmentList, which
     * is the only list the adapter reads.
     */
    var fragment1: Fragment? = null
    var fragment2: Fragment? = null
    var fragment3: Fragment? = null
    var fragment4: Fragment? = null
    var userInfo: UserInfo? = null
    //viewpager开始
    var fragmentList: ArrayList<Fragment> = ArrayList()
    /**
     * Tab entry i pairs with page i of fragmentList, so the order of mTitles must match the order
     * in which the fragments are added (all, day, month, year).
     */
    private val mTabEntities = ArrayList<CustomTabEntity>()
    override fun setRootView() {
        setContentView(R.layout.activity_ranking)
    }

    /**
     * The title and status bar are set up first, and then the pager and tabs are wired by
     * initViewPager.
     */
    override fun initView() {
        initTitleView()
        StatusBarCompat.compat(this)
        titleLayout.setDefault("我的排名")
        AutoUtils.autoSize(appBarLayout)
        initViewPager()
    }

    override fun getData() {}

    override fun initDefaultData(intent: Intent) {}
    /**
     * Neither list is cleared here, so a second call would append another four fragments and four
     * tab entries.
     */
    fun initViewPager() {
        fragment1 = AllRankFragment()
        fragment2 = DayRankFragment()
        fragment3 = MonthRankFragment()
        fragment4 = YearRankFragment()
        fragmentList.add(fragment1!!)
        fragmentList.add(fragment2!!)
        fragmentList.add(fragment3!!)
        fragmentList.add(fragment4!!)
        // With a limit of 4 and only four pages, every page is kept alive once created, so
        // switching tabs does not rebuild fragments.
        viewPager.offscreenPageLimit = 4
        viewPager.adapter = MyPagerAdapter(supportFragmentManager)
        //viewpager加载adapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                commonTabLayout.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        for (str in mTitles) {
            mTabEntities.add(TabEntity(str, 0, 0))
        }
        commonTabLayout.setTabData(mTabEntities)
        commonTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    private val mTitles = arrayOf(
            "总指数", "日指数", "月指数", "年指数"
    )

    /**
     * Pages come straight from fragmentList, and getCount follows its size, so the list must be
     * filled before the adapter is attached, as initViewPager does.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(arg0: Int): Fragment? {
            return if (fragmentList == null || fragmentList!!.size == 0) {
                null
            } else {
                fragmentList!![arg0]
            }
        }

        // No pager titles are supplied; the visible labels come from commonTabLayout's tab data.
        override fun getPageTitle(position: Int): CharSequence? {
            return null
        }

        override fun getCount(): Int {
            return fragmentList!!.size
        }

    }

    /**
     * Reading userInfo here rather than once in initView lets the avatar pick up changes made
     * while another screen was in front.
     */
    override fun onResume() {
        super.onResume()
        userInfo = commomUtil.userInfo
        val imageUtil = ImageUtil.getIns()
        imageUtil._load_http_image_none(userInfo!!.cmimagepath, userHead, R.mipmap.handimage)
        // ImageView.setColorFilter(int) uses SRC_ATOP mode, so the translucent black only covers
        // the avatar's drawn pixels.
        userHead.setColorFilter(Color.parseColor("#80000000"))
        //比如定义一个透明度为50%的黑色来当蒙版：Color.parseColor(“#80000000")
    }
}
