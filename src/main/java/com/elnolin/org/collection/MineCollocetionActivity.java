/*
 * Shows the user's collected shops, events and coupons as three list fragments in a pager under a
 * tab bar. A title-bar button switches the current page in and out of edit mode. Page changes move
 * the tab, and tab taps move the page unless edit mode is on. Entering edit mode locks both
 * swiping and tab selection, then calls openEdit(true) on the current fragment. Leaving it first
 * submits the fragment's selection through sendEditList when that selection is non-empty, then
 * calls openEdit(false). Every fragment in mFragments is cast to IEditEvent, so each must
 * implement it.
 */
package com.elnolin.org.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.tablayout.MyCommonTabLayout;
import com.elnolin.org.base.circle.view.viewpager.MyViewPager;
import com.elnolin.org.base.refresh.interfaceclass.IEditEvent;
import com.elnolin.org.collection.fragment.CollectionCouponFragment;
import com.elnolin.org.collection.fragment.CollectionEventFragment;
import com.elnolin.org.collection.fragment.CollectionShopFragment;
import com.elnolin.org.main.TabEntity;
import com.elnolin.org.mine.utils.ViewFindUtils;

import java.util.ArrayList;

public class MineCollocetionActivity extends BaseActivity {
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    CollectionShopFragment collectionShopFragment;
    CollectionEventFragment collectionEventFrament;
    CollectionCouponFragment collectionCouponFragment;
    /**
     * Indexed by the same position as mFragments, so the order here must match the order the
     * fragments are added.
     */
    private final String[] mTitles = {
            "店铺", "活动", "优惠券"
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.default_label_viewpaper);

    }

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    MyViewPager mViewPager;

    MyCommonTabLayout commonTabLayout;
    /**
     * True while the current page is in edit mode; it blocks tab switching and is what the edit
     * button flips on each tap.
     */
    boolean isOpenEdit = false;

    @Override
    public void initView() {
        initTitleView(0, null);
        titleLayout.setDefault("我的收藏");
        // One button both enters edit mode and confirms the selection, with its label switched to
        // reflect the next action.
        titleLayout.initRightButton1("删除", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode: the selection is submitted only when non-empty, so an empty
                // confirm makes no removal request.
                if (isOpenEdit) {
                    titleLayout.title_right_button1.setText("删除");
                    // This runs before openEdit(false) below, because the fragments clear their
                    // selection list in openEdit.
                    if (((IEditEvent) mFragments.get(mViewPager.getCurrentItem())).getEditList().size() > 0) {
                        ((IEditEvent) mFragments.get(mViewPager.getCurrentItem())).sendEditList();
                    }
                } else {
                    titleLayout.title_right_button1.setText("确定");
                }
                // Receives the old value: entering edit mode (false) disables tab selection, and
                // leaving (true) enables it again.
                commonTabLayout.setCanSelect(isOpenEdit);
                isOpenEdit = !isOpenEdit;
                // The pager's no-scroll flag follows the new state, so the user cannot swipe to
                // another page mid-edit.
                mViewPager.setNoScroll(isOpenEdit);
                ((IEditEvent) mFragments.get(mViewPager.getCurrentItem())).openEdit(isOpenEdit);

            }
        });
        StatusBarCompat.compatByColorId(MineCollocetionActivity.this, R.color.title_bg);
        collectionShopFragment = new CollectionShopFragment();
        collectionEventFrament = new CollectionEventFragment();
        collectionCouponFragment = new CollectionCouponFragment();
        // Shop, event, coupon order defines positions 0, 1 and 2 for the adapter, the tabs and the
        // edit button.
        mFragments.add(collectionShopFragment);
        mFragments.add(collectionEventFrament);
        mFragments.add(collectionCouponFragment);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }


        View decorView = getWindow().getDecorView();
        mViewPager = (com.elnolin.org.base.circle.view.viewpager.MyViewPager) ViewFindUtils.find(decorView, R.id.coupon_viewpager);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit equal to the fragment count (3) keeps every page alive, so lists and selections
        // survive page switches.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // commonTabLayout is only assigned further down, but this callback fires after
                // initView has finished, so it is set by then.
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        commonTabLayout = (MyCommonTabLayout) ViewFindUtils.find(decorView, R.id.coupon_title);
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (isOpenEdit) {
                    // Tab taps are refused while editing so the pending selection stays with the
                    // visible page.
                    showToast("请先完成页面的操作!");
                } else {
                    mViewPager.setCurrentItem(position);
                }

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }


    @Override
    public void getData() {

    }

    @Override
    public void initDefaultData(Intent intent) {

    }

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        addReceivers("closeActivity", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {

            }
        });
    }

    /**
     * Serves pages straight from mFragments and titles from mTitles; getCount is the fragment
     * count, 3 here.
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
            return mFragments.get(position);
        }
    }


}
