/*
 * Lists the user's collected stores fifteen at a time, paging by last-id cursor through the base
 * list fragment. A "refreshColloct" broadcast carrying a store moves it to the top when collected,
 * or removes it when uncollected, and reloads when the list falls below a page. Refresh, load-more
 * and refill call getThreadType with 1, 2 and 0. Edit-mode checks land in checkList, which is
 * shared with the adapter. sendEditList posts the checked store ids and removes those rows once
 * the server confirms.
 */
package com.elnolin.org.collection.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.interfaceclass.IEditEvent;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.collection.adpter.CollectionShopAdapter;
import com.elnolin.org.shop.model.ShopModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CollectionShopFragment extends NowBaseListFragment<ShopModel> implements IEditEvent<ShopModel> {

    int collectType = 0;

    @Override
    public String getUrl() {
        return "http://api.collect.example/groupapi/store/getCollectStores";
    }

    @Override
    public PageType getPageType() {
        return PageType.BY_LAST_ID;
    }

    @Override
    public Object[] getParam() {
        // No size is sent; the cursor goes out as lastId with paginationType fixed at 1.
        return new Object[]{"cardCode", getCardCode(), "paginationType", 1, "lastId", lastId};
    }

    @Override
    public int getPageSize() {
        // Fixed at 15 for this tab; it is also the selection cap handed to the adapter.
        return 15;
    }

    @Override
    protected Class getObjClz() {
        return ShopModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }


    @Override
    protected void initOtherView() {
        ((BaseActivity) getActivity()).addReceivers("refreshColloct", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                ShopModel shopModel = intent.getParcelableExtra("shopInfo");
                // The equal entry is removed before inserting at index 0, so re-collecting moves
                // the store to the top without duplicating it.
                if (shopModel.isCollect) {
                    mData.remove(shopModel);
                    adapter.add(0, shopModel);
                } else {
                    adapter.remove(shopModel);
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

    @Override
    protected SuperAdapter getListAdapter() {
        // The shared checkList instance is what makes the adapter's checks visible through
        // getEditList.
        return new CollectionShopAdapter(baseContext, mData, checkList, getPageSize());
    }

    ArrayList<ShopModel> checkList = new ArrayList<>();

    @Override
    public List<ShopModel> getEditList() {
        return checkList;
    }

    @Override
    public void sendEditList() {
        unCollect();
    }

    Dialog dialogDelete;

    protected void unCollect() {
        dialogDelete = commomUtil.showLoadDialog(dialogDelete);
        // Snapshot taken because openEdit(false) clears checkList immediately after sendEditList
        // returns.
        final ArrayList<ShopModel> removeList = new ArrayList<>(checkList);
        StringBuilder strIds = new StringBuilder();
        for (ShopModel shopModel : checkList) {
            // Ids are joined with trailing commas, e.g. stores 3 and 11 give "3,11,".
            strIds.append(shopModel.storeId + ",");
        }
        new HttpUtils().setUrl("http://api.collect.example/groupapi/collect/removeStoreCollect").setParams("cardCode", getCardCode(), "idStr", strIds).setMode(HttpUtils.Mode.Flag).post(new HttpHandler() {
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
                // After confirmed removal, a list shorter than a page is reloaded from the start.
                if (mData.size() < pageSize) {
                    getThreadType(0, true);
                }
            }
        }.setDialog(dialogDelete));
    }

    @Override
    public void openEdit(boolean isOpenEdit) {
        // Every toggle resets the selection; leaving edit mode therefore relies on unCollect's
        // snapshot.
        checkList.clear();
        ((IEditEvent) adapter).openEdit(isOpenEdit);
    }

}
