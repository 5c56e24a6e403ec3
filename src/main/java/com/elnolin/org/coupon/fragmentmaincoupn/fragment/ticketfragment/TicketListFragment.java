/*
 * Lists the coupons of category "3" in a RecyclerView with pull-to-refresh and load-more. Both
 * gestures go through the coupon presenter. The presenter answers in _get_coupon_list, which
 * stores the page it reports and passes the list and load type to the base class's callHttpBack.
 * Items here are display-only, so the exchange result callback does nothing.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.ticketfragment;

import com.elnolin.org.base.refresh.NewBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.coupon.fragmentmaincoupn.fragment.ticketfragment.adapter.TicketListFragmentAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface;
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;
import qqkj.qqkj_data_library.data.popc.view.coupon.ViewPopcCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterPopcCouponImpl;

public class TicketListFragment extends NewBaseListFragment<CouponInfo> implements ViewPopcCouponInterface {

    private PresenterCouponInterface _presenter;
    /**
     * The page sent with the next load-more request; it is overwritten by the page in each
     * presenter result.
     */
    private int page=1;
    @Override
    protected SuperAdapter getListAdapter() {
        return new TicketListFragmentAdapter(getContext(), mData);
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }

    @Override
    protected void initOtherView() {
        refreshLayout.setEnableNestedScroll(true);
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                _presenter._get_coupon_list_load(page,"3");
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from the library's first-page value, not from the stored
                // page.
                _presenter._get_coupon_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(),"3");
            }
        });
        // The listeners read _presenter only when they fire, so creating it after registering them
        // works as long as no load starts earlier.
        _presenter = new PresenterPopcCouponImpl(this);
    }

    @Override
    public void _get_coupon_list(boolean _result, @NotNull ArrayList<CouponInfo> _list, int _type, @NotNull String _error, int _page) {
        this.page = _page;
        callHttpBack(_list, _type, _result);
    }

    @Override
    public void _insert_coupon_info(boolean _result, @NotNull String _error) {

    }

}
