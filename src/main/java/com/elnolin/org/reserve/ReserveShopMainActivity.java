/*
 * Hosts the booking screen. initView sets an empty title, a right-hand button that opens
 * ReserveHistoryActivity, and a MyViewPager with setNoScroll(true). getData then places a single
 * ReserveShopFragment in the pager through MyPagerAdapter, which reads mFragments for pages and
 * listLabels for titles by the same index.
 */
package com.elnolin.org.reserve;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.base.circle.view.viewpager.MyViewPager;
import com.elnolin.org.shop.model.ShopCategoryModel;

import java.util.ArrayList;
import java.util.List;

public class ReserveShopMainActivity extends BaseActivity {

    MyViewPager mViewPager;
    private MyPagerAdapter mAdapter;
    /**
     * Pages in pager order; getCount and getItem read this list, so it must be filled before the
     * adapter is set.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    List<ShopCategoryModel> listLabels = new ArrayList<ShopCategoryModel>();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_reserve_fragment);
    }

    @Override
    public void initView() {
        initTitleView();
        titleLayout.setDefault("");
        StatusBarUtil.darkMode(this);
        titleLayout.initRightButton1("预订记录", 0, R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(baseContext, ReserveHistoryActivity.class));
            }
        });

        mViewPager = (MyViewPager) findViewById(R.id.reserve_viewpager);
        mViewPager.setNoScroll(true);

    }

    @Override
    public void getData() {

        ReserveShopFragment fragment=new ReserveShopFragment();
        mFragments.add(fragment);
        // manager is not declared in this class; FragmentPagerAdapter keeps the fragments it
        // creates in that manager and calls getItem only for positions it does not already hold.
        mAdapter = new MyPagerAdapter(manager);
        // The limit equals the fragment count, so every page other than the current one is kept
        // alive instead of being destroyed as the user moves away.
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
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each title is the label at the fragment's index, so listLabels needs an entry for
            // every position in mFragments.
            return listLabels.get(position).getCateName();
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }
    }
}
