package com.elnolin.org.circle.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.view.tablayout.MyCommonTabLayout;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.circle.fragment.mine.MineCircleFragment;
import com.elnolin.org.circle.fragment.mine.MineCommentFragment;
import com.elnolin.org.circle.fragment.mine.MineTopicFragment;
import com.elnolin.org.main.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 我的圈子: the member's circles, topics and comments, one tab each; the tabs and the pages move
 * together.
 */
public class MineCircleMainActivity extends BaseActivity {

    private final String[] mTitles = {"我的圈子", "我的话题", "我的评论"};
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
        titleLayout.setDefault("我的圈子");
        UserInfo userInfo = commomUtil.getUserInfo();
        String cardCode = userInfo == null ? "" : userInfo.getCardCode();
        mFragments.add(MineCircleFragment.newInstance(cardCode));
        mFragments.add(MineTopicFragment.newInstance(cardCode));
        mFragments.add(MineCommentFragment.newInstance(cardCode));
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
