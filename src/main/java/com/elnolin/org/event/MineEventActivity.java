/*
 * Shows the user's own activities on two swipeable pages: ongoing ones at position 0 and ended
 * ones at position 1. Two header tabs, each a text view with an indicator view, sit above a
 * ViewPager backed by a FragmentPagerAdapter over mFragments. Tapping a tab and swiping both end
 * in setTitleBg, which highlights the chosen tab and moves the pager to it. myText, myImage and
 * mFragments are all indexed by tab position, so their order has to match.
 */
package com.elnolin.org.event;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.event.fargment.MineEventListEndFargment;
import com.elnolin.org.event.fargment.MineEventListNowFargment;

import java.util.ArrayList;

public class MineEventActivity extends BaseActivity implements View.OnClickListener
{

    public TextView default_event_title_text;
    public LinearLayout default_event_layout1;
    public LinearLayout default_event_layout2;
    public TextView default_event_text1;
    public TextView default_event_text2;
    public View default_event_view1;
    public View default_event_view2;
    /**
     * Index 0 is the "now" tab and index 1 the "end" tab, matching the order of mFragments.
     */
    TextView[] myText;
    View[] myImage;
    public ViewPager default_event_viewPager;
    MineEventListNowFargment eventListNowFargment;
    MineEventListEndFargment eventListEndFargment;
    //fragment
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    MyPagerAdapter mAdapter;

    @Override
    public void setRootView()
    {
        setContentView(R.layout.activity_event_main);
    }

    @Override
    public void initView()
    {
        initTitleView(0, null);
        titleLayout.setDefault("");
        StatusBarUtil.darkMode(this);
        default_event_title_text = (TextView) findViewById(R.id.default_event_title_text);
        default_event_title_text.setText("我的活动");

        default_event_layout1 = (LinearLayout) findViewById(R.id.default_event_layout1);
        default_event_layout2 = (LinearLayout) findViewById(R.id.default_event_layout2);
        default_event_layout1.setOnClickListener(this);
        default_event_layout2.setOnClickListener(this);
        default_event_text1 = (TextView) findViewById(R.id.default_event_text1);
        default_event_text2 = (TextView) findViewById(R.id.default_event_text2);
        myText = new TextView[]{default_event_text1, default_event_text2};
        default_event_view1 = findViewById(R.id.default_event_view1);
        default_event_view2 = findViewById(R.id.default_event_view2);
        myImage = new View[]{default_event_view1, default_event_view2};

        //viewpager
        default_event_viewPager = (ViewPager) findViewById(R.id.default_event_viewPager);
        //类型初始化
        eventListNowFargment = new MineEventListNowFargment();
        eventListEndFargment = new MineEventListEndFargment();

        mFragments.add(eventListNowFargment);
        mFragments.add(eventListEndFargment);
        // Keeps both pages alive when switching, so neither fragment is destroyed and rebuilt.
        default_event_viewPager.setOffscreenPageLimit(2);
        // The adapter reads mFragments, so the list is filled before the adapter is set.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        default_event_viewPager.setAdapter(mAdapter);
        default_event_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // A swipe restyles the tabs. The setCurrentItem call inside setTitleBg asks for
                // the page that is already current, so it does not fire onPageSelected again.
                setTitleBg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    public void setTitleBg(int num)
    {
        // The bound of 2 matches the two-element myText and myImage arrays; adding a tab means
        // changing this bound too.
        for (int i = 0; i < 2; i++)
        {
            if (num == i)
            {
                myText[i].setTextColor(getResources().getColor(R.color.black));
                myImage[i].setBackgroundResource(R.drawable.round_button_red);
                // After a tab tap this triggers onPageSelected, which calls setTitleBg once more
                // with the same index; that second pass only reapplies the same styling.
                default_event_viewPager.setCurrentItem(i);
            } else
            {
                myText[i].setTextColor(getResources().getColor(R.color.text_default21));
                // The inactive indicator gets a plain white colour instead of the rounded red
                // drawable, so it vanishes against a white header.
                myImage[i].setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void getData()
    {

    }

    @Override
    public void initDefaultData(Intent intent)
    {

    }

    @Override
    public void onClick(View v)
    {
        // Clicks from any other view match neither case and are ignored.
        switch (v.getId())
        {
            case R.id.default_event_layout1:
                setTitleBg(0);
                break;
            case R.id.default_event_layout2:
                setTitleBg(1);
                break;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter
    {
        public MyPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            // The page count follows the list, so the two-tab assumptions in setTitleBg must
            // change with it.
            return mFragments.size();
        }

        //ViewPager 对应的标题
        @Override
        public CharSequence getPageTitle(int position)
        {
            // No titles are given because the tabs are separate views in the layout.
            return null;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the instances built in initView; FragmentPagerAdapter calls this only when
            // its FragmentManager has no fragment yet for that position.
            return mFragments.get(position);
        }
    }
}
