/*
 * Lists the user's coupons for the fixed argument "1" in a RecyclerView-based pull-to-refresh
 * list, with the filter set from outside through reshfer. Refresh, load-more and reshfer send the
 * current state string to one presenter. _get_coupon_list stores the page the presenter reports
 * and passes the list to callHttpBack.
 */
package com.elnolin.org.coupon.minecoupon.minevocherfragment;

import com.elnolin.org.base.refresh.NewBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.coupon.minecoupon.minevocherfragment.adapter.MineVoucherCouponListFragmentAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface;
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;
import qqkj.qqkj_data_library.data.popc.view.coupon.ViewPopcCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterPopcCouponImpl;

public class MineVoucherCouponListFragment extends NewBaseListFragment<CouponInfo> implements ViewPopcCouponInterface {

    private PresenterCouponInterface _presenter;
    /**
     * Filter value for every request; changed only by reshfer.
     */
    private String state="0";
    /**
     * Only load-more sends this page; callbacks overwrite it.
     */
    private int page=1;


    @Override
    protected void initOtherView() {
        refreshLayout.setEnableNestedScroll(true);
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                _presenter._get_my_coupon_list_load(page,"1",state);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh takes its page from HttpRequestInterface rather than the page field.
                _presenter._get_my_coupon_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(),"1",state);
            }
        });
        _presenter = new PresenterPopcCouponImpl(this);
    }

    @Override
    protected SuperAdapter getListAdapter() {
        return new MineVoucherCouponListFragmentAdapter(getContext(),mData);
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
        // Example: 1 becomes "2", 2 becomes "3", and anything else, 0 included, becomes "0".
        if (num==1){
            state="2";
        }else if (num==2){
            state="3";
        }else {
            state="0";
        }
        // Depends on _presenter, which is created in initOtherView.
        _presenter._get_my_coupon_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(),"1",state);
    }


    @Override
    public void _get_coupon_list(boolean _result, @NotNull ArrayList<CouponInfo> _list, int _type, @NotNull String _error, int _page) {
        // A callback reporting _page 2 makes the next load-more request page 2.
        page=_page;
        callHttpBack( _list,_type,_result);
    }

    @Override
    public void _insert_coupon_info(boolean _result, @NotNull String _error) {

    }
}
