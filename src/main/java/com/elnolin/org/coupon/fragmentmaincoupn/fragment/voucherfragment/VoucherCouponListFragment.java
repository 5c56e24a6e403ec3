/*
 * Lists the coupons of category "1" with pull-to-refresh and load-more through the coupon
 * presenter. The fragment is handed to the adapter as a GiftdefultDialog callback. When a user
 * confirms an exchange in that dialog, onSuccess keeps the dialog and sends the redeem request.
 * When the presenter answers in _insert_coupon_info, the fragment shows a toast and dismisses the
 * kept dialog. The dialog is therefore closed on both success and failure.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.voucherfragment;

import com.elnolin.org.base.refresh.NewBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.coupon.fragmentmaincoupn.fragment.giftfragment.dialog.GiftdefultDialog;
import com.elnolin.org.coupon.fragmentmaincoupn.fragment.voucherfragment.adapter.VoucherCouponListFragmentAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface;
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;
import qqkj.qqkj_data_library.data.popc.view.coupon.ViewPopcCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterPopcCouponImpl;

public class VoucherCouponListFragment extends NewBaseListFragment<CouponInfo> implements ViewPopcCouponInterface, GiftdefultDialog.AddUserCouponCodeCallBack {

    private PresenterCouponInterface _presenter;
    /**
     * The next load-more page, replaced by the page reported in each list result.
     */
    private int page=1;
    @Override
    protected SuperAdapter getListAdapter() {
        // This fragment is passed as the callback the dialog reports confirmations to.
        return new VoucherCouponListFragmentAdapter(getContext(),mData,this);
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
                _presenter._get_coupon_list_load(page,"1");
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from the library's first-page value.
                _presenter._get_coupon_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(),"1");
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
        if (_result){
            showToast("兑换成功");
        } else{
            showToast(_error);
        }
        // Relies on onSuccess having stored the dialog before the request went out. A result that
        // arrives without a prior onSuccess finds this field null.
        giftdefultDialog.dismiss();
    }

    /**
     * Only the most recent confirmed dialog is kept; a second confirmation overwrites the first.
     */
    private GiftdefultDialog giftdefultDialog;
    @Override
    public void onSuccess(CouponInfo couponInfo,GiftdefultDialog dialog) {
        // The dialog is stored before the request starts so the result callback can close it.
        giftdefultDialog = dialog;
        _presenter._insert_coupon_by_score(couponInfo.getCouponId(),couponInfo.getPoints());
    }
}
