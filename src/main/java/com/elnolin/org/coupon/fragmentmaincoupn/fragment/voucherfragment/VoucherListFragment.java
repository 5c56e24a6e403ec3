/*
 * Hosts two coupon lists in a ViewPager and switches between them with two tab TextViews. initView
 * finds the tabs, registers them for clicks, creates both list fragments, and then builds the
 * pager. Tapping a tab moves the pager and highlights that tab. Swiping highlights through
 * onPageSelected, so the pager position and the highlighted tab stay in step either way. The
 * starting tab look comes from the layout, because nothing here highlights a tab until a tap or
 * swipe.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.voucherfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.fragment.BaseFragment;

import java.util.ArrayList;

public class VoucherListFragment extends BaseFragment implements View.OnClickListener {

    public ArrayList<Fragment> mFragments;

    /**
     * Tab views in pager order; index 0 pairs with page 0 and index 1 with page 1.
     */
    public ArrayList<TextView> button_group_button_fragment;
    /**
     * selectButtonGroup indexes this list and button_group2 from 0 to 2, so each needs at least
     * three views first.
     */
    public ArrayList<TextView> button_group1;
    public ArrayList<TextView> button_group2;
    public TextView vouvher_list_coupon_select_button1;
    public TextView vouvher_list_coupon_select_button2;
    public ViewPager coupon_vouvher_viewPager;
    public VoucherCouponListFragment voucherCouponListFragment;
    public VoucherCarCouponListFragment voucherCarCouponListFragment;
    public VoucherListFragment() {
        // The base class inflates this layout and exposes it as view, which initView searches.
        super(R.layout.activity_vouvher_list_fragment);
        mFragments = new ArrayList<>();
        button_group_button_fragment = new ArrayList<>();
        button_group1 = new ArrayList<>();
        button_group2 = new ArrayList<>();
    }

    @Override
    protected void firstInitViews(View _view) {
        initView();
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void DetoryViewAndThing() {

    }

    public void initView(){
        vouvher_list_coupon_select_button1=(TextView)view.findViewById(R.id.vouvher_list_coupon_select_button1);
        vouvher_list_coupon_select_button2=(TextView)view.findViewById(R.id.vouvher_list_coupon_select_button2);
        vouvher_list_coupon_select_button1.setOnClickListener(this);
        vouvher_list_coupon_select_button2.setOnClickListener(this);

        // Adding the tabs in this order is what lets selectFragmentButton map an index to a page.
        button_group_button_fragment.add(vouvher_list_coupon_select_button1);
        button_group_button_fragment.add(vouvher_list_coupon_select_button2);


        coupon_vouvher_viewPager = (ViewPager) view.findViewById(R.id.coupon_vouvher_viewPager);
        voucherCouponListFragment = new VoucherCouponListFragment();
        voucherCarCouponListFragment = new VoucherCarCouponListFragment();
        // Page order in the pager follows insertion order: the category "1" list first, then the
        // category "2" list.
        mFragments.add(voucherCouponListFragment);
        mFragments.add(voucherCarCouponListFragment);

        // Must come after mFragments is filled, because the adapter's count and items read that
        // list.
        initViewPager();
    }


    /**
     * 初始化viewpager
     */
    public void initViewPager() {
        // A limit of 2 covers every page, so neither list fragment is torn down when it is off
        // screen.
        coupon_vouvher_viewPager.setOffscreenPageLimit(2);//设置viewpager的预加载界面数
        // Uses the child fragment manager because the pages are nested inside this fragment.
        coupon_vouvher_viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));// 设置适配器
        coupon_vouvher_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {//viewpager的滑动监听器
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                selectFragmentButton(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.vouvher_list_coupon_select_button1:
                // setCurrentItem fires onPageSelected only when the page actually changes. The
                // direct call below also covers tapping the tab that is already shown.
                coupon_vouvher_viewPager.setCurrentItem(0);
                selectFragmentButton(0);
                break;
            case R.id.vouvher_list_coupon_select_button2:
                coupon_vouvher_viewPager.setCurrentItem(1);
                selectFragmentButton(1);
                break;

        }
    }


    /**
     * The highlighted button gets white text on the red background and the other two get black
     * text on grey. For example, type 1 with num 2 reds only the third view of button_group1. Any
     * type other than 1 works on button_group2.
     */
    public void selectButtonGroup(int type,int num){
        //type为1时切换button_group1，否则切换button_group2
        for (int i=0;i<3;i++){
            if (type == 1){
                if (i==num){
                    button_group1.get(i).setTextColor(getResources().getColor(R.color.white));
                    button_group1.get(i).setBackgroundResource(R.drawable.round_button_vouvher_red);
                } else {
                    button_group1.get(i).setTextColor(getResources().getColor(R.color.black));
                    button_group1.get(i).setBackgroundResource(R.drawable.round_button_vouvher_grey);
                }
            } else {
                if (i==num){
                    button_group2.get(i).setTextColor(getResources().getColor(R.color.white));
                    button_group2.get(i).setBackgroundResource(R.drawable.round_button_vouvher_red);
                }else {
                    button_group2.get(i).setTextColor(getResources().getColor(R.color.black));
                    button_group2.get(i).setBackgroundResource(R.drawable.round_button_vouvher_grey);
                }
            }
        }
    }

    /**
     * For example, num 1 greys tab 0 and reds tab 1. A num outside 0 to 1 leaves both tabs grey.
     */
    public void selectFragmentButton(int num){
            for (int i=0;i<2;i++){
                if (i==num){
                    button_group_button_fragment.get(i).setTextColor(getResources().getColor(R.color.white));
                    button_group_button_fragment.get(i).setBackgroundResource(R.drawable.round_button_vouvher_red);
                }else {
                    button_group_button_fragment.get(i).setTextColor(getResources().getColor(R.color.black));
                    button_group_button_fragment.get(i).setBackgroundResource(R.drawable.round_button_vouvher_grey);
                }
        }
    }

    /**
     * Serves pages straight from mFragments, so the pager shows exactly the fragments that
     * initView added.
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
            // A null title leaves the pages unnamed; the tab TextViews act as the labels instead.
            return null;
        }


        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
