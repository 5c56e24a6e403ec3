/*
 * Hosts the member's own events as two swipeable pages, "in progress" and "ended", backed by
 * MineEventFragment with type 1 and type 2. initView builds both fragments and one tab entry per
 * title, attaches a FragmentPagerAdapter over mFragments, and keeps the ViewPager and the
 * MyCommonTabLayout in sync both ways: a page change moves the tab and a tab selection moves the
 * page. Loading is left to the fragments.
 */
package com.elnolin.org.event.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.tablayout.MyCommonTabLayout;
import com.elnolin.org.event.mine.fragment.MineEventFragment;
import com.elnolin.org.main.TabEntity;
import com.elnolin.org.mine.utils.ViewFindUtils;

import java.util.ArrayList;

public class MineEventActivity extends BaseActivity {
    
    //点击标题切换的viewpager
    ViewPager mViewPager;
    //下面放的fragment
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    //标题标签
    private final String[] mTitles = {
            "进行中", "已结束"
    };
    /**
     * Page 0, labelled "进行中"; its type 1 goes into the request parameters of MineEventFragment.
     */
    MineEventFragment onGoingFragment;
    /**
     * Page 1, labelled "已结束"; created with type 2.
     */
    MineEventFragment overFragmen;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    MyCommonTabLayout commonTabLayout;
    //调协处理器
    MyPagerAdapter mAdapter;
    
    
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mineevent);
    }
    
    @Override
    public void initView() {
        initTitleView(0,null);
        titleLayout.setDefault("我的活动");
        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        // The order added to mFragments must match the order in mTitles, since the adapter, the
        // page titles and the tab positions all use the same index for both.
        onGoingFragment = new MineEventFragment(1);
        overFragmen = new MineEventFragment(2);
        //最底部的fragment，进行中，已结束等
        // 添加请求类型为2的，请求不同的数据
        mFragments.add(onGoingFragment);
        mFragments.add(overFragmen);
        //分类标题标签数量
        for (int i = 0; i < mTitles.length; i++) {
            
            // One entity per title, so the tab count equals mTitles.length, which is 2.
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
    
        View decorView = getWindow().getDecorView();
        mViewPager = (ViewPager)ViewFindUtils.find(decorView, R.id.mine_event_viewpager);
    
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count, 2, keeps the page that is not on screen alive instead
        // of destroying its view when the user switches.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
        
            @Override
            public void onPageSelected(int position) {
                //切换的标题出发
                commonTabLayout.setCurrentTab(position);
            }
        
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
        });
    
        commonTabLayout = (MyCommonTabLayout)ViewFindUtils.find(decorView, R.id.mine_event_title);
        /** 切换标题tab **/
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab positions map straight to pager positions because both follow the same
                // two-element order.
                mViewPager.setCurrentItem(position);
            }
    
            @Override
            public void onTabReselect(int position) {
            
            }
        });
        
    }
    
    @Override
    public void initDefaultData(Intent intent) {
    
    }
    
    @Override
    public void getData() {
    
    }
    
    /**
     * Reads mFragments and mTitles from the activity; getCount comes from mFragments while
     * getPageTitle indexes mTitles, so both must hold the same number of entries.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public int getCount() {
            return mFragments.size();
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
        
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for that position yet, so these instances serve first creation.
            return mFragments.get(position);
        }
    }
}
