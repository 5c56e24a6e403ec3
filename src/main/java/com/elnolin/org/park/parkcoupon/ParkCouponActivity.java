package com.elnolin.org.park.parkcoupon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.view.tablayout.MyCommonTabLayout;
import com.elnolin.org.park.parkcoupon.fragmen.ParkcouponAlreadyFragmen;
import com.elnolin.org.park.parkcoupon.fragmen.ParkcouponExpiredFragmen;
import com.elnolin.org.park.parkcoupon.fragmen.ParkcouponPendingFragmen;
import com.elnolin.org.main.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 停车券 (parking coupons), opened from the parking service page: the coupons to pay, paid and
 * expired, one tab each; the tabs and the pages move together.
 */
public class ParkCouponActivity extends BaseActivity {

    private final String[] mTitles = {"待支付", "已支付", "已过期"};
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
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
    public void initView() {
        initTitleView();
        titleLayout.setDefault("停车券");
        mFragments.add(new ParkcouponPendingFragmen());
        mFragments.add(new ParkcouponAlreadyFragmen());
        mFragments.add(new ParkcouponExpiredFragmen());
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        mViewPager = (ViewPager) findViewById(R.id.features_tabs_pager);
        commonTabLayout = (MyCommonTabLayout) findViewById(R.id.features_tabs_title);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        mViewPager.setOffscreenPageLimit(mFragments.size());
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }
        });
    }

    @Override
    public void getData() {
    }
}
