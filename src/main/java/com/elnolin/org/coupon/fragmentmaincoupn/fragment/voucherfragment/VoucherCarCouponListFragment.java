/*
 * Lists the coupons of category "2" with pull-to-refresh and load-more, using the same presenter
 * round trip as the other coupon lists. The adapter gets this fragment as its exchange callback.
 * When a row reports an exchange through onSuccess, the fragment asks the presenter to redeem that
 * coupon for its points. The outcome returns through _insert_coupon_info, which shows either a
 * success toast or the error text from the presenter.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.voucherfragment;

import com.elnolin.org.base.refresh.NewBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.coupon.fragmentmaincoupn.fragment.voucherfragment.adapter.VoucherCarCouponListFragmentAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface;
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;
import qqkj.qqkj_data_library.data.popc.view.coupon.ViewPopcCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterPopcCouponImpl;

public class VoucherCarCouponListFragment extends NewBaseListFragment<CouponInfo> implements ViewPopcCouponInterface , VoucherCarCouponListFragmentAdapter.AddUserCarCouponCodeCallBack {

    private PresenterCouponInterface _presenter;
    /**
     * The next load-more page; each list result replaces it with the page the presenter returns.
     */
    private int page=1;
    @Override
    protected SuperAdapter getListAdapter() {
        // Passing this makes the fragment the adapter's exchange callback.
        return new VoucherCarCouponListFragmentAdapter(getContext(),mData,this);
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
                _presenter._get_coupon_list_load(page,"2");
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from the library's first-page value.
                _presenter._get_coupon_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(),"2");
            }
        });
        _presenter = new PresenterPopcCouponImpl(this);
    }

    @Override
    public void _get_coupon_list(boolean _result, @NotNull ArrayList<CouponInfo> _list, int _type, @NotNull String _error, int _page) {
        this.page = _page;
        callHttpBack(_list, _type, _result);
    }

    @Override
    public void _insert_coupon_info(boolean _result, @NotNull String _error) {
        // The list is not reloaded after an exchange; only a toast reports the result.
        if (_result){
            showToast("兑换成功");
        } else{
            showToast(_error);
        }
    }


    @Override
    public void onSuccess(CouponInfo couponInfo) {
        // The coupon id and its points are what the redeem request receives.
        _presenter._insert_coupon_by_score(couponInfo.getCouponId(),couponInfo.getPoints());
    }
}
