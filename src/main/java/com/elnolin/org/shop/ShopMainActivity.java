/*
 * Shows the shop screen: a title bar whose right icon opens ShopSearchActivity2, above a pager
 * that holds a single ShopListFragment. setRootView inflates the layout, initView finds the pager,
 * and getData fills it, so getData relies on initView having run first.
 */
package com.elnolin.org.shop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.base.circle.view.viewpager.MyViewPager;
import com.elnolin.org.shop.fragment.ShopListFragment;
import com.elnolin.org.shop.model.ShopCategoryModel;

import java.util.ArrayList;
import java.util.List;

public class ShopMainActivity extends BaseActivity {


    private ArrayList<Fragment> mFragments = new ArrayList<>();

    MyViewPager mViewPager;

    private MyPagerAdapter mAdapter;

    /**
     * getPageTitle reads labels by page position, so this list needs an entry for every fragment
     * before titles are requested.
     */
    List<ShopCategoryModel> listLabels = new ArrayList<>();


    @Override
    public void setRootView() {
        setContentView(R.layout.default_label_viewpaper);

    }

    @Override
    public void initView() {
        initTitleView();
        titleLayout.setDefault("");
        StatusBarUtil.darkMode(this);
        titleLayout.initRightImageView1(R.mipmap.main_find, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(baseContext,ShopSearchActivity2.class));
            }
        });
        mViewPager = (MyViewPager) findViewById(R.id.coupon_viewpager);
        mViewPager.setNoScroll(true);
    }

    @Override
    public void getData() {
        ShopListFragment  mCouponIndexFragment = ShopListFragment.newInstance();
        mFragments.add(mCouponIndexFragment);
        // The adapter serves pages straight from mFragments, so the fragment is added before the
        // adapter is built and set.
        mAdapter = new MyPagerAdapter(manager);
        // The limit equals the page count, one here, so every page stays alive while another is
        // shown.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(mAdapter);

    }

    @Override
    public void initDefaultData(Intent intent) {

    }
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Counts mFragments, so pages follow that list's order.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listLabels.get(position).getCateName();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);

        }
    }


}
