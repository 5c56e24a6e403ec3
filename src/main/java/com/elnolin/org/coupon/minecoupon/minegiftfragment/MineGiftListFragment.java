/*
 * Shows the user's own coupons in a refreshable RecyclerView, filtered by a state chosen from
 * three buttons above the list. Pull-to-refresh, load-more and each button tap ask
 * PresenterPopcCouponImpl for data. The presenter answers through _get_coupon_list, which stores
 * the returned page and passes the list to callHttpBack. The state and page fields are shared by
 * these paths, so a filter tap changes what later load-more calls fetch.
 */
package com.elnolin.org.coupon.minecoupon.minegiftfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.NewBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface;
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;
import qqkj.qqkj_data_library.data.popc.view.coupon.ViewPopcCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterPopcCouponImpl;

public class MineGiftListFragment extends NewBaseListFragment<CouponInfo> implements View.OnClickListener, ViewPopcCouponInterface {
    @Override
    public NewBaseListFragment.ListType getListType() {
        return NewBaseListFragment.ListType.RecylerView;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }

    private PresenterCouponInterface _presenter;
    private TextView default_coupon_select_button1, default_coupon_select_button2, default_coupon_select_button3;
    private LinearLayout linearLayout;

    @Override
    protected void initOtherView() {
        refreshLayout.setEnableNestedScroll(true);
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more sends the page last reported by _get_coupon_list, together with the
                // current filter state. The second argument is "0" in every call in this class.
                _presenter._get_my_coupon_list_load(page, "0", state);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh starts again from the page number the HTTP interface defines and keeps
                // the current filter.
                _presenter._get_my_coupon_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(), "0", state);
            }
        });
        // Created after the listeners are set. They read _presenter only when fired, so it just
        // has to exist before the first refresh or load.
        _presenter = new PresenterPopcCouponImpl(this);
    }

    @Override
    protected SuperAdapter getListAdapter() {
        // mData comes from the base fragment and is handed to the adapter as its item list.
        return new MyGiftListFragmentAdapter(getContext(), mData);
    }

    @Override
    protected void initTop() {
        super.initTop();
        // The stub needs its layout before inflate. Because inflate's returned root is cast to
        // LinearLayout, that layout's root must be one.
        viewStubTop.setLayoutResource(R.layout.default_coupon_select_title);
        linearLayout = (LinearLayout) viewStubTop.inflate();
        AutoUtils.auto(linearLayout);
        default_coupon_select_button1 = linearLayout.findViewById(R.id.default_coupon_select_button1);
        default_coupon_select_button2 = linearLayout.findViewById(R.id.default_coupon_select_button2);
        default_coupon_select_button3 = linearLayout.findViewById(R.id.default_coupon_select_button3);
        default_coupon_select_button1.setOnClickListener(this);
        default_coupon_select_button2.setOnClickListener(this);
        default_coupon_select_button3.setOnClickListener(this);
        // Added in display order, so indexes 0, 1 and 2 match the indexes onClick passes to
        // setButtonBg.
        textViews.add(default_coupon_select_button1);
        textViews.add(default_coupon_select_button2);
        textViews.add(default_coupon_select_button3);
    }

    /**
     * "0" matches the first button's filter, and page 1 is used until a response sets the page.
     */
    private String state = "0";
    private int page = 1;
    /**
     * Initialized along with the instance, so initTop can add to it.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // The buttons map to states "0", "2" and "3". For example, tapping the second button sets
        // state "2", highlights index 1 and then refreshes.
        switch (v.getId()) {
            case R.id.default_coupon_select_button1:
                state = "0";
                setButtonBg(0);
                break;
            case R.id.default_coupon_select_button2:
                state = "2";
                setButtonBg(1);
                break;
            case R.id.default_coupon_select_button3:
                state = "3";
                setButtonBg(2);
                break;
        }
        // Runs after any click on this listener and reloads from the first page with the new
        // state.
        _presenter._get_my_coupon_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(), "0", state);
    }

    public void setButtonBg(int num) {
        // Only the button at num gets white text on the red background, and the rest get black
        // text on grey. A num outside 0 to 2 leaves all three grey.
        for (int i = 0; i < textViews.size(); i++) {
            if (i == num) {
                textViews.get(i).setTextColor(getResources().getColor(R.color.white));
                textViews.get(i).setBackgroundResource(R.drawable.round_button_vouvher_red);
            } else {
                textViews.get(i).setTextColor(getResources().getColor(R.color.black));
                textViews.get(i).setBackgroundResource(R.drawable.round_button_vouvher_grey);
            }
        }
    }

    @Override
    public void _get_coupon_list(boolean _result, @NotNull ArrayList<CouponInfo> _list, int _type, @NotNull String _error, int _page) {
        // The page is saved before callHttpBack, so the next load-more continues from the
        // presenter's value.
        page = _page;
        callHttpBack(_list, _type, _result);
    }

    @Override
    public void _insert_coupon_info(boolean _result, @NotNull String _error) {

    }
}
