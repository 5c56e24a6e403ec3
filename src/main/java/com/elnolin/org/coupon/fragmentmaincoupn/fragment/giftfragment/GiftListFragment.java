/*
 * Lists coupons that can be redeemed with points, in a RecyclerView with no title bar. A
 * PresenterPopcCouponImpl performs the requests and reports back through the
 * ViewPopcCouponInterface callbacks. Refresh asks for the shared first page, load-more asks for
 * the stored page, and each list callback updates that page and passes the results to
 * callHttpBack. Tapping a row opens a dialog, and confirming it calls onSuccess, which keeps the
 * dialog and asks the presenter to redeem the coupon. _insert_coupon_info then reports the outcome
 * and closes the dialog.
 */
package com.elnolin.org.coupon.fragmentmaincoupn.fragment.giftfragment;

import android.content.Intent;

import com.elnolin.org.base.refresh.NewBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.coupon.fragmentmaincoupn.fragment.giftfragment.adapter.GiftListFragmentAdapter;
import com.elnolin.org.coupon.fragmentmaincoupn.fragment.giftfragment.dialog.GiftdefultDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface;
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo;
import qqkj.qqkj_data_library.data.popc.view.coupon.ViewPopcCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterCouponInterface;
import qqkj.qqkj_data_library.data.presenter.coupon.PresenterPopcCouponImpl;

public class GiftListFragment extends NewBaseListFragment<CouponInfo>implements ViewPopcCouponInterface,GiftdefultDialog.AddUserCouponCodeCallBack  {
    private GiftdefultDialog giftdefultDialog;
    /**
     * Page number used by load-more. It starts at 1 and is replaced by the _page value of every
     * list callback.
     */
    private int page = 1;

    @Override
    public NewBaseListFragment.ListType getListType() {
        return NewBaseListFragment.ListType.RecylerView;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }

    @Override
    protected void initOtherView() {
        // Nested scrolling lets the refresh layout cooperate with a scrolling parent container.
        refreshLayout.setEnableNestedScroll(true);
        setListViewBoth(new OnRefreshLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshlayout) {
                                // Both requests pass "0" as the second argument. Load-more uses
                                // the page stored by the last callback.
                                _presenter._get_coupon_list_load(page,"0");
                            }

                            @Override
                            public void onRefresh(RefreshLayout refreshlayout) {
                                _presenter._get_coupon_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(),"0");

                            }
                        }

        );
        // The listeners read _presenter only when they fire, so it has to be assigned before any
        // refresh or load-more starts.
        _presenter=new PresenterPopcCouponImpl(this);
    }

    @Override
    protected SuperAdapter getListAdapter() {
        return new GiftListFragmentAdapter(getContext(),mData,this);
    }

    private PresenterCouponInterface _presenter;

    @Override
    public void _get_coupon_list(boolean _result, @NotNull ArrayList<CouponInfo> _list, int _type, @NotNull String _error, int _page) {
        // Stores the presenter's page for the next load-more, then passes the list, type and
        // result flag to the base class.
        page = _page;
        callHttpBack(_list,_type, _result);
    }

    @Override
    public void _insert_coupon_info(boolean _result, @NotNull String _error) {
        // On success, shows a toast and broadcasts "RefreshMineInformationActivity" so its
        // receivers can refresh. On failure, shows the presenter's error text.
        if (_result){
            showToast("兑换成功");
            getActivity().sendBroadcast(new Intent("RefreshMineInformationActivity"));
        }else {
            showToast(_error);
        }
        // Closes the dialog on both paths. This callback is expected only after onSuccess has
        // stored that dialog.
        giftdefultDialog.dismiss();
    }

    @Override
    public void onSuccess(CouponInfo couponInfo, GiftdefultDialog giftdefultDialog) {
        // Keeps the dialog so the redeem result can close it later.
        this.giftdefultDialog=giftdefultDialog;
        // Redeems the coupon by its id, spending its listed points.
        _presenter._insert_coupon_by_score(couponInfo.getCouponId(),couponInfo.getPoints());
    }

}
