/*
 * Lists the user's collected coupons, loading pages by last-id cursor through the base list
 * fragment. Pull-to-refresh calls getThreadType(1), load-more calls getThreadType(2), and refill
 * calls getThreadType(0). A "refreshColloctCoupon" broadcast carrying a coupon keeps the list in
 * step when it is collected or uncollected elsewhere. In edit mode the adapter fills checkList.
 * sendEditList posts the selected coupon ids as a comma-joined string, and on success removes
 * those rows and refills the list if fewer than a page remain.
 */
package com.elnolin.org.collection.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.interfaceclass.IEditEvent;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.collection.adpter.CollectionCouponAdapter;
import com.elnolin.org.shop.model.ShopDetailModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CollectionCouponFragment extends NowBaseListFragment<ShopDetailModel> implements View.OnClickListener, IEditEvent<ShopDetailModel> {
    /**
     * Sent as the paginationType request parameter.
     */
    public int type = 1;

    @Override
    public PageType getPageType() {
        return PageType.BY_LAST_ID;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getUrl() {
        return "http://api.collect.example/groupapi/coupon/getCollectCoupons";
    }

    @Override
    public Object[] getParam() {
        // Alternating key/value pairs; the cursor comes from lastId because getPageType is
        // BY_LAST_ID.
        return new Object[]{"cardCode", commomUtil.getUserInfo().getCardCode(), "page", page, "size", pageSize, "paginationType", type, "lastId", lastId};
    }

    @Override
    protected Class getObjClz() {
        return ShopDetailModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }

    @Override
    protected void initOtherView() {
        ((BaseActivity) getActivity()).addReceivers("refreshColloctCoupon", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                ShopDetailModel shopModel = intent.getParcelableExtra("couponInfo");
                // A re-collected coupon has any equal entry removed first, so inserting it at the
                // top never leaves a duplicate.
                if (shopModel.isCollectState()) {
                    mData.remove(shopModel);
                    adapter.add(0, shopModel);
                } else {
                    adapter.remove(shopModel);
                    // When an uncollect leaves fewer rows than a page, the list is reloaded so it
                    // does not look short.
                    if (mData.size() < pageSize) {
                        getThreadType(0, true);
                    }
                }
            }
        });
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getThreadType(2, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getThreadType(1, true);
            }
        });
    }

    public void refresh() {
        getThreadType(0, false);
    }

    @Override
    protected SuperAdapter getListAdapter() {
        // The adapter gets checkList itself, not a copy, so its checks are what getEditList
        // returns; the page size goes in as the selection cap.
        adapter = new CollectionCouponAdapter(getActivity(), mData, checkList, getPageSize());
        return adapter;
    }

    ArrayList<ShopDetailModel> checkList = new ArrayList<>();

    @Override
    public List<ShopDetailModel> getEditList() {
        return checkList;
    }

    @Override
    public void sendEditList() {
        unCollect();
    }

    Dialog dialogDelete;

    protected void unCollect() {
        dialogDelete = commomUtil.showLoadDialog(dialogDelete);
        // A snapshot is needed because the activity calls openEdit(false) right after
        // sendEditList, which clears checkList before the reply arrives.
        final ArrayList<ShopDetailModel> removeList = new ArrayList<>(checkList);
        StringBuilder strIds = new StringBuilder();
        for (ShopDetailModel shopModel : checkList) {
            // Each id gets a trailing comma, so coupons 12 and 30 give "12,30,".
            strIds.append(shopModel.couponId + ",");
        }
        new HttpUtils().setUrl("http://api.collect.example/groupapi/collect/removeCouponCollect").setParams("cardCode", getCardCode(), "idStr", strIds).setMode(HttpUtils.Mode.Flag).post(new HttpHandler() {
            @Override
            public void hasError() {

            }

            @Override
            public void hasNoData() {

            }

            @Override
            public void dealMessage(@NotNull Message msg) {
                showToast("已成功取消收藏");
                adapter.removeAll(removeList);
                checkList.clear();
                // Same refill rule as the broadcast handler: after removal, fewer than pageSize
                // rows triggers a reload.
                if (mData.size() < pageSize) {
                    getThreadType(0, true);
                }
            }
        }.setDialog(dialogDelete));
    }


    Dialog dialogDelte;

    public void delete() {
        dialogDelte = commomUtil.showLoadDialog(dialogDelte);
    }

    @Override
    public void openEdit(boolean isOpenEdit) {
        // Cleared on each toggle, so every edit session starts empty; on leaving, the selection
        // was already snapshotted by sendEditList.
        checkList.clear();
        ((IEditEvent) adapter).openEdit(isOpenEdit);
    }
}
