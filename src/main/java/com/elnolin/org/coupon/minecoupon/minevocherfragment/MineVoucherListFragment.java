/*
 * Hosts two swipeable list pages, the plain coupon list first and the car coupon list second,
 * under two tab buttons, with a row of three filter buttons for each page. Tab clicks and swipes
 * move the pager, show only the current page's filter row and mark the chosen tab red with white
 * text. A filter click colours the chosen button in its own row and calls reshfer on that page's
 * fragment with index 0, 1 or 2, which reloads it. initView has to fill the button lists and
 * mFragments before initViewPager builds the adapter, because the adapter and the colouring loops
 * index straight into those lists.
 */
package com.elnolin.org.coupon.minecoupon.minevocherfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.fragment.BaseFragment;

import java.util.ArrayList;

public class MineVoucherListFragment extends BaseFragment implements View.OnClickListener {
    public TextView vouvher_list_coupon_select_button1;
    public TextView vouvher_list_coupon_select_button2;
    public LinearLayout vouvher_list_coupon_layout;
    public LinearLayout vouvher_list_car_coupon_layout;
    public TextView vouvher_list_coupon_button1;
    public TextView vouvher_list_coupon_button2;
    public TextView vouvher_list_coupon_button3;
    public TextView vouvher_list_car_coupon_button1;
    public TextView vouvher_list_car_coupon_button2;
    public TextView vouvher_list_car_coupon_button3;
    public ViewPager coupon_vouvher_viewPager;
    public MineVoucherCouponListFragment voucherCouponListFragment;
    public MineVoucherCarCouponListFragment voucherCarCouponListFragment;
    /**
     * Page order in the pager: index 0 is the coupon list and index 1 the car coupon list; the
     * adapter reads this list directly.
     */
    public ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * The two tab buttons, in the order selectFragmentButton indexes them.
     */
    public ArrayList<TextView> button_group_button_fragment = new ArrayList<>();
    /**
     * Filter buttons of the coupon row, indexed 0 to 2 by selectButtonGroup with type 1.
     */
    public ArrayList<TextView> button_group1 = new ArrayList<>();
    /**
     * Filter buttons of the car coupon row, used for any type other than 1.
     */
    public ArrayList<TextView> button_group2 = new ArrayList<>();


    public MineVoucherListFragment() {
        // Passes the page layout to BaseFragment; initView looks up every view inside it.
        super(R.layout.activity_vouvher_list_fragment);

    }

    @Override
    protected void firstInitViews(View view) {
        // The view field that initView searches comes from BaseFragment.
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


    public void initView() {
        vouvher_list_coupon_select_button1 = (TextView) view.findViewById(R.id.vouvher_list_coupon_select_button1);
        vouvher_list_coupon_select_button2 = (TextView) view.findViewById(R.id.vouvher_list_coupon_select_button2);
        vouvher_list_coupon_select_button1.setOnClickListener(this);
        vouvher_list_coupon_select_button2.setOnClickListener(this);
        button_group_button_fragment.add(vouvher_list_coupon_select_button1);
        button_group_button_fragment.add(vouvher_list_coupon_select_button2);
        
        vouvher_list_coupon_layout = (LinearLayout) view.findViewById(R.id.vouvher_list_coupon_layout);
        vouvher_list_car_coupon_layout = (LinearLayout) view.findViewById(R.id.vouvher_list_car_coupon_layout);

        vouvher_list_coupon_button1 = (TextView) view.findViewById(R.id.vouvher_list_coupon_button1);
        vouvher_list_coupon_button2 = (TextView) view.findViewById(R.id.vouvher_list_coupon_button2);
        vouvher_list_coupon_button3 = (TextView) view.findViewById(R.id.vouvher_list_coupon_button3);
        button_group1.add(vouvher_list_coupon_button1);
        button_group1.add(vouvher_list_coupon_button2);
        button_group1.add(vouvher_list_coupon_button3);
        vouvher_list_coupon_button1.setOnClickListener(this);
        vouvher_list_coupon_button2.setOnClickListener(this);
        vouvher_list_coupon_button3.setOnClickListener(this);

        vouvher_list_car_coupon_button1 = (TextView) view.findViewById(R.id.vouvher_list_car_coupon_button1);
        vouvher_list_car_coupon_button2 = (TextView) view.findViewById(R.id.vouvher_list_car_coupon_button2);
        vouvher_list_car_coupon_button3 = (TextView) view.findViewById(R.id.vouvher_list_car_coupon_button3);
        button_group2.add(vouvher_list_car_coupon_button1);
        button_group2.add(vouvher_list_car_coupon_button2);
        button_group2.add(vouvher_list_car_coupon_button3);
        vouvher_list_car_coupon_button1.setOnClickListener(this);
        vouvher_list_car_coupon_button2.setOnClickListener(this);
        vouvher_list_car_coupon_button3.setOnClickListener(this);
        coupon_vouvher_viewPager = (ViewPager) view.findViewById(R.id.coupon_vouvher_viewPager);
        // Both children are created here and kept in fields so onClick can call reshfer on them.
        voucherCouponListFragment = new MineVoucherCouponListFragment();
        voucherCarCouponListFragment = new MineVoucherCarCouponListFragment();
        mFragments.add(voucherCouponListFragment);
        mFragments.add(voucherCarCouponListFragment);
        // Matches page 0, the pager's starting page, so the coupon row shows and the car coupon
        // row is hidden before any swipe.
        vouvher_list_coupon_layout.setVisibility(View.VISIBLE);
        vouvher_list_car_coupon_layout.setVisibility(View.GONE);
        // Called last because the adapter reads mFragments and the page listener touches both rows
        // and the tab buttons found above.
        initViewPager();
    }

    public void initViewPager() {
        // A limit of 2 keeps pages up to two positions away attached, which covers both pages, so
        // the list that is off screen is kept when the user switches.
        coupon_vouvher_viewPager.setOffscreenPageLimit(2);
        // getChildFragmentManager places the page fragments under this fragment.
        coupon_vouvher_viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        coupon_vouvher_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping recolours the tab buttons and shows the filter row of the selected page.
                vouvher_list_coupon_layout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                vouvher_list_car_coupon_layout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
                selectFragmentButton(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vouvher_list_coupon_select_button1:
                // setCurrentItem fires onPageSelected only when the page actually changes, so the
                // visibility and colour calls here are still needed when the tapped tab is already
                // showing.
                coupon_vouvher_viewPager.setCurrentItem(0);
                vouvher_list_coupon_layout.setVisibility(View.VISIBLE);
                vouvher_list_car_coupon_layout.setVisibility(View.GONE);
                selectFragmentButton(0);
                break;
            case R.id.vouvher_list_coupon_select_button2:
                coupon_vouvher_viewPager.setCurrentItem(1);
                vouvher_list_coupon_layout.setVisibility(View.GONE);
                vouvher_list_car_coupon_layout.setVisibility(View.VISIBLE);
                selectFragmentButton(1);
                break;

            case R.id.vouvher_list_coupon_button1:
                // The button is coloured first, then the list reloads; reshfer turns index 0, 1 or
                // 2 into state "0", "2" or "3".
                selectButtonGroup(1,0);
                voucherCouponListFragment.reshfer(0);
                break;
            case R.id.vouvher_list_coupon_button2:
                selectButtonGroup(1,1);
                voucherCouponListFragment.reshfer(1);
                break;
            case R.id.vouvher_list_coupon_button3:
                selectButtonGroup(1,2);
                voucherCouponListFragment.reshfer(2);
                break;

            case R.id.vouvher_list_car_coupon_button1:
                // Car coupon buttons use group type 2 and reload the second page's fragment.
                selectButtonGroup(2,0);
                voucherCarCouponListFragment.reshfer(0);
                break;
            case R.id.vouvher_list_car_coupon_button2:
                selectButtonGroup(2,1);
                voucherCarCouponListFragment.reshfer(1);
                break;
            case R.id.vouvher_list_car_coupon_button3:
                selectButtonGroup(2,2);
                voucherCarCouponListFragment.reshfer(2);
                break;
        }
    }


    // type 1 is the coupon filter group, anything else the car coupon filter group
    public void selectButtonGroup(int type, int num) {
        // Always makes three passes, so both groups must hold three buttons, as initView ensures;
        // a num outside 0–2 turns the whole row grey. Example: selectButtonGroup(2, 1) makes the
        // second car coupon button white on red and the other two black on grey.
        for (int i = 0; i < 3; i++) {
            if (type == 1) {
                if (i == num) {
                    button_group1.get(i).setTextColor(getResources().getColor(R.color.white));
                    button_group1.get(i).setBackgroundResource(R.drawable.round_button_vouvher_red);
                } else {
                    button_group1.get(i).setTextColor(getResources().getColor(R.color.black));
                    button_group1.get(i).setBackgroundResource(R.drawable.round_button_vouvher_grey);
                }
            } else {
                if (i == num) {
                    button_group2.get(i).setTextColor(getResources().getColor(R.color.white));
                    button_group2.get(i).setBackgroundResource(R.drawable.round_button_vouvher_red);
                } else {
                    button_group2.get(i).setTextColor(getResources().getColor(R.color.black));
                    button_group2.get(i).setBackgroundResource(R.drawable.round_button_vouvher_grey);
                }
            }
        }
    }

    public void selectFragmentButton(int num) {
        // Two passes for the two tab buttons; num 1 marks the car coupon tab and greys the coupon
        // tab.
        for (int i = 0; i < 2; i++) {
            if (i == num) {
                button_group_button_fragment.get(i).setTextColor(getResources().getColor(R.color.white));
                button_group_button_fragment.get(i).setBackgroundResource(R.drawable.round_button_vouvher_red);
            } else {
                button_group_button_fragment.get(i).setTextColor(getResources().getColor(R.color.black));
                button_group_button_fragment.get(i).setBackgroundResource(R.drawable.round_button_vouvher_grey);
            }

        }
    }


    /**
     * Serves the pages straight from mFragments; FragmentPagerAdapter calls getItem only for a
     * position whose fragment is not already in the fragment manager.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // initView adds two fragments, so the pager has two pages.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No titles are given for the pages.
            return null;
        }
    }
}
