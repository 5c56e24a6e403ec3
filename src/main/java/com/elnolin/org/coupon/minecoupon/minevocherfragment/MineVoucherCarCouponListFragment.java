/*
 * Lists the user's car coupons in a RecyclerView-based pull-to-refresh list whose filter is set
 * from outside through reshfer. Refresh, load-more and reshfer all call one presenter with the
 * fixed argument "2" and the current state string. Results come back through _get_coupon_list,
 * which keeps the reported page for the next load-more and hands the list to callHttpBack.
 */
package com.elnolin.org.coupon.minecoupon.minevocherfragment;

import com.elnolin.org.base.refresh.NewBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.coupon.fragmentmaincoupn.fragment.voucherfragment.adapter.VoucherCarCouponListFragmentAdapter;
import com.elnolin.org.coupon.minecoupon.minevocherfragment.adapter.MineVoucherCarCouponListFragmentAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface;
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;
import qqkj.qqkj_data_library.data.popc.view.coupon.ViewPopcCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterPopcCouponImpl;

public class MineVoucherCarCouponListFragment extends NewBaseListFragment<CouponInfo> implements  ViewPopcCouponInterface, VoucherCarCouponListFragmentAdapter.AddUserCarCouponCodeCallBack {

    private PresenterCouponInterface _presenter;
    /**
     * Filter value sent with every request; only reshfer changes it.
     */
    private String state="0";
    /**
     * Page used by load-more, replaced by each callback's _page.
     */
    private int page=1;


    @Override
    protected void initOtherView() {
        refreshLayout.setEnableNestedScroll(true);
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more continues from the stored page with the current filter.
                _presenter._get_my_coupon_list_load(page,"2",state);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh ignores the page field and uses the page number from
                // HttpRequestInterface.
                _presenter._get_my_coupon_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(),"2",state);
            }
        });
        _presenter = new PresenterPopcCouponImpl(this);
    }

    @Override
    protected SuperAdapter getListAdapter() {
        return new MineVoucherCarCouponListFragmentAdapter(getContext(), mData);
    }

    @Override
    public NewBaseListFragment.ListType getListType() {
        return NewBaseListFragment.ListType.RecylerView;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }

    // maps the filter button index to a state value and reloads the list
    public void reshfer(int num){
        // Example: 1 gives "2", 2 gives "3", and 0 or any other value falls back to "0".
        if (num==1){
            state="2";
        }else if (num==2){
            state="3";
        }else {
            state="0";
        }
        // Needs _presenter, so this only works after initOtherView has created it.
        _presenter._get_my_coupon_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(),"2",state);
    }

    @Override
    public void onSuccess(CouponInfo data) {

    }

    @Override
    public void _get_coupon_list(boolean _result, @NotNull ArrayList<CouponInfo> _list, int _type, @NotNull String _error, int _page) {
        // The next onLoadMore asks for this page; a _page of 3 makes it request page 3.
        page=_page;
        callHttpBack( _list,_type,_result);
    }

    @Override
    public void _insert_coupon_info(boolean _result, @NotNull String _error) {

    }
}
