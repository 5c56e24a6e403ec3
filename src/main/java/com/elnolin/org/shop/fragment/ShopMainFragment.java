/*
 * Builds the shop tab screen: a title with a search button, a row of category labels and a pager
 * holding one ShopListFragment per label. On first becoming visible it posts a request for the
 * store categories, and each successful reply is cached with Paper. On error or no data the cached
 * labels are read instead. When the request finishes, updateLabels turns each label into a
 * TextView and a page. typeClick then keeps the highlighted label, titlePosition, selectType and
 * the pager's current page in step.
 */
package com.elnolin.org.shop.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.base.circle.view.viewpager.MyViewPager;
import com.elnolin.org.base.fragment.BaseFragment;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.shop.ShopSearchActivity;
import com.elnolin.org.shop.model.ShopCategoryModel;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressLint("ValidFragment")
public class ShopMainFragment extends BaseFragment {
    MyViewPager mViewPager;
    LinearLayout labelLayout;

    public ShopMainFragment() {
        super(R.layout.default_label_viewpaper);
    }

    public void initView() {
        initTitleView();
        titleLayout.setOnlyTitle("发现");
        StatusBarUtil.darkMode(getActivity());
        StatusBarUtil.setPaddingSmart(baseContext, titleLayout);
        titleLayout.initRightImageView1(R.mipmap.main_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(baseContext, ShopSearchActivity.class));
            }

        });
        // Hides the layout's main_title view; the title shown is the one set on titleLayout above.
        view.findViewById(R.id.main_title).setVisibility(View.GONE);

        mViewPager = (MyViewPager) view.findViewById(R.id.coupon_viewpager);
        labelLayout = (LinearLayout) view.findViewById(R.id.default_labels);
        mViewPager.setNoScroll(true);
    }


    @Override
    protected void firstInitViews(View view) {
        initView();
    }

    @Override
    protected void onFirstUserVisible() {
        // Labels load once, on first visibility; the later visibility hooks do nothing.
        checkFilter();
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


    private void checkFilter() {
        getFilterData();
    }

    Dialog dialogLabel;

    private void getFilterData() {
        // The load dialog is handed to the request handler below through setDialog.
        dialogLabel = commomUtil.showLoadDialog(dialogLabel);
        listLabels.clear();
        new HttpUtils().setUrl("http://api.mall.example/api/store/getStorecategorys")
                .setClass(ShopCategoryModel.class)
                .setMode(HttpUtils.Mode.List)
                .post(new HttpHandler() {
                    // on failure or empty result, fall back to the cached labels
                    @Override
                    public void hasError() {
                        // Paper returns the supplied default, the just-cleared listLabels, when
                        // nothing is cached under circleLabels, so a first run without a reply
                        // shows no labels.
                        listLabels = Paper.book().read(circleLabels, listLabels);
                    }

                    @Override
                    public void hasNoData() {
                        listLabels = Paper.book().read(circleLabels, listLabels);
                    }

                    @Override
                    public void dealMessage(@NotNull Message msg) {
                        listLabels = getList(msg);
                        // Each successful reply overwrites the cache that the two fallbacks above
                        // read.
                        Paper.book().write(circleLabels, listLabels);
                    }

                    @Override
                    public void finalMessage(@NotNull Message msg) {
                        super.finalMessage(msg);
                        // Labels and pages are built from whatever listLabels holds once the
                        // request finishes.
                        updateLabels();
                    }
                }.setDialog(dialogLabel));
    }

    private MyPagerAdapter mAdapter;

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private void updateLabels() {
        typeTextViews.clear();
        int sizeType = listLabels.size();
        if (sizeType > 0) {
            // Each label gets an equal share of the screen width, counting at most five labels:
            // with a width of 1080 and 3 labels each is 360; with 8 labels each is 216 and the row
            // is wider than the screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / (sizeType > 5 ? 5 : sizeType), LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            params.setMargins(5, 0, 5, 0);

            for (int i = 0; i < sizeType; i++) {
                ShopCategoryModel pubModel = listLabels.get(i);

                TextView textView = new TextView(baseContext);
                textView.setGravity(Gravity.CENTER);
                textView.setText(pubModel.getCateName());
                // typeClickListener reads this index tag back to find the label.
                textView.setTag(i);
                textView.setPadding(10, 10, 10, 10);
                textView.setTextColor(ContextCompat.getColor(baseContext, R.color.text_default2));
                // The label at titlePosition starts highlighted; typeClick moves the highlight
                // later.
                if (i == titlePosition) {
                    textView.setBackgroundResource(R.drawable.label_bg);
                }
                labelLayout.addView(textView, params);
                typeTextViews.add(textView);

                textView.setOnClickListener(typeClickListener);
                ShopListFragment shopListFragment = ShopListFragment.newInstance();
                mFragments.add(shopListFragment);
            }
        }
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        // The offscreen limit equals the page count, so the pager keeps every page instead of
        // recreating distant ones.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(mAdapter);

        // typeClick indexes typeTextViews, so it is called only when at least one label was built.
        if (mFragments.size() > 0) {
            typeClick(titlePosition);
        }
    }

    /**
     * Page titles come from listLabels by position, so listLabels must have at least as many
     * entries as mFragments.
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
            return listLabels.get(position).getCateName();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    List<TextView> typeTextViews = new ArrayList<>();
    String selectType = "0";


    List<ShopCategoryModel> listLabels = new ArrayList<>();

    String circleLabels = "shopLabels";

    int titlePosition = 0;

    View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int typePosition = (int) v.getTag();
            typeClick(typePosition);
        }
    };

    /**
     * The old highlight is cleared before the new one is set; tapping the current label hits one
     * view twice and leaves it highlighted. It then records the position, stores the label's
     * category id in selectType and moves the pager.
     */
    private void typeClick(int typePosition) {
        View view = typeTextViews.get(typePosition);
        typeTextViews.get(titlePosition).setBackgroundResource(0);
        typeTextViews.get(typePosition).setBackgroundResource(R.drawable.label_bg);
        titlePosition = typePosition;
        ShopCategoryModel pubModel = listLabels.get(typePosition);
        selectType = pubModel.getCateId();
        mViewPager.setCurrentItem(typePosition);
    }
}
