/*
 * Lists the user's collected events, paging by last-id cursor through the base list fragment.
 * Pull-to-refresh uses getThreadType(1), load-more uses 2, and refill uses 0. Selections made in
 * edit mode are kept in checkList, which is shared with the adapter. sendEditList posts the
 * selected event ids as a comma-joined string. On success it drops those rows locally, clears the
 * selection, and reloads when fewer than a page of rows remain.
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
import com.elnolin.org.collection.adpter.CollectionEventAdapter;
import com.elnolin.org.event.model.EventModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CollectionEventFragment extends NowBaseListFragment<EventModel> implements IEditEvent<EventModel> {


    @Override
    public String getUrl() {
        return "http://api.collect.example/groupapi/activity/getCollectPromotion";
    }

    @Override
    public Object[] getParam() {
        // The cursor value lastId is sent under the "firstId" key, with paginationType fixed at 1.
        return new Object[]{"cardCode", getCardCode(), "paginationType", 1, "firstId", lastId, "size", pageSize};
    }

    @Override
    public PageType getPageType() {
        return PageType.BY_LAST_ID;
    }

    @Override
    protected Class getObjClz() {
        return EventModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }

    @Override
    protected void initOtherView() {
        ((BaseActivity) getActivity()).addReceivers("refreshColloctEvent", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                EventModel parcelableExtra = intent.getParcelableExtra("eventModel");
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
        // checkList is handed over itself so the adapter's checks land in the list getEditList
        // returns; getPageSize() is the cap.
        return new CollectionEventAdapter(baseContext, mData, checkList, getPageSize());
    }

    ArrayList<EventModel> checkList = new ArrayList<>();

    @Override
    public List<EventModel> getEditList() {
        return checkList;
    }

    @Override
    public void sendEditList() {
        unCollect();
    }

    Dialog dialogDelete;

    protected void unCollect() {
        dialogDelete = commomUtil.showLoadDialog(dialogDelete);
        // Copied because openEdit(false) clears checkList right after this call returns, before
        // the server replies.
        final ArrayList<EventModel> removeList = new ArrayList<>(checkList);
        StringBuilder strIds = new StringBuilder();
        for (EventModel model : checkList) {
            // Builds the id string with a trailing comma, e.g. events 5 and 8 give "5,8,".
            strIds.append(model.proId + ",");
        }
        new HttpUtils().setUrl("http://api.collect.example/groupapi/collect/removePromotionCollect").setParams("cardCode", getCardCode(), "idStr", strIds).setMode(HttpUtils.Mode.Flag).post(new HttpHandler() {
            @Override
            public void hasError() {

            }

            @Override
            public void hasNoData() {

            }

            @Override
            public void dealMessage(@NotNull Message msg) {
                showToast("已成功取消收藏");
                // Rows are removed only after the server confirms, using the snapshot taken before
                // the request.
                adapter.removeAll(removeList);
                checkList.clear();
                // A list left shorter than a page is reloaded so the page stays full.
                if (mData.size() < pageSize) {
                    getThreadType(0, true);
                }
            }
        }.setDialog(dialogDelete));
    }

    @Override
    public void openEdit(boolean isOpenEdit) {
        // Clearing on each toggle means a new edit session never starts with stale checks.
        checkList.clear();
        ((IEditEvent) adapter).openEdit(isOpenEdit);
    }
}
