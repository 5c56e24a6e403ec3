/*
 * Lays out features_tabs and, in showTabs, binds a ViewPager of fragments to a MyCommonTabLayout
 * built from the titles. Selecting a tab moves the pager, and swiping the pager moves the tab
 * highlight. Subclasses call showTabs from initView, because it needs the layout that setRootView
 * has already set, and it builds the title bar itself. Reading intent data and getData are left
 * empty for subclasses to override.
 */
package com.elnolin.org.base.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.view.tablayout.MyCommonTabLayout;
import com.elnolin.org.main.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A screen of pages under a row of tabs (features_tabs), one tab a page; the tabs and the pages move
 * together. A screen calls showTabs from initView.
 */
public abstract class TabsActivity extends BaseActivity {

    ViewPager mViewPager;
    MyCommonTabLayout commonTabLayout;

    @Override
    public void initDefaultData(Intent intent) {
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.features_tabs);
    }

    @Override
    public void getData() {
    }

    /** Titles the screen and shows the pages, the titles in the same order. */
    protected void showTabs(String title, final String[] titles, Fragment... pages) {
        // Uses the default ViewStub R.id.viewStubHead, so features_tabs must contain it.
        initTitleView();
        titleLayout.setDefault(title);
        final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String tab : titles) {
            tabEntities.add(new TabEntity(tab, 0, 0));
        }
        // Copied into a final local so the anonymous adapter can capture the varargs array.
        final Fragment[] fragments = pages;
        mViewPager = (ViewPager) findViewById(R.id.features_tabs_pager);
        commonTabLayout = (MyCommonTabLayout) findViewById(R.id.features_tabs_title);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // titles must be at least as long as pages, or this index runs past its end.
                return titles[position];
            }
        });
        // A limit equal to the page count keeps every page alive off screen, so with three pages
        // the limit is 3 and none of them is torn down when tabs are switched.
        mViewPager.setOffscreenPageLimit(fragments.length);
        commonTabLayout.setTabData(tabEntities);
        // Tab clicks drive the pager; reselecting the current tab does nothing.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Swipes move the tab highlight back, so the two listeners keep the tab index and the page
        // index equal.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }
        });
    }
}
