/*
 * Lists events with paging driven by page number and size, using the same event row adapter as the
 * events tab. Pull-to-refresh calls getThreadType(1) and load-more calls getThreadType(2).
 * Selections from edit mode go into checkList, which is shared with the adapter. Unlike the other
 * collection tabs, sendEditList only removes the selected rows locally and sends no request, then
 * reloads with getThreadType(0) when fewer than a page remain.
 */
package com.elnolin.org.collection.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.interfaceclass.IEditEvent;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.collection.adpter.CollectionEventAdapter;
import com.elnolin.org.event.model.EventModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionMallFragment extends NowBaseListFragment<EventModel> implements IEditEvent<EventModel> {


    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public Object[] getParam() {
        // Page-number paging, so no cursor id is sent, unlike the other collection tabs.
        return new Object[]{"page", page, "size", pageSize};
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
        // Passing checkList itself lets the adapter's row checks show up in getEditList.
        return new CollectionEventAdapter(baseContext, mData, checkList, getPageSize());
    }

    ArrayList<EventModel> checkList = new ArrayList<>();

    @Override
    public List<EventModel> getEditList() {
        return checkList;
    }

    @Override
    public void sendEditList() {
        // Removal works straight on checkList, and the list is cleared afterward. The activity's
        // later openEdit(false) would clear it anyway.
        adapter.removeAll(checkList);
        checkList.clear();
        // A list left shorter than a page is reloaded with getThreadType(0).
        if (mData.size() < pageSize) {
            getThreadType(0, true);
        }
    }

    Dialog dialogDelte;

    public void delete() {
        dialogDelte = commomUtil.showLoadDialog(dialogDelte);
    }

    @Override
    public void openEdit(boolean isOpenEdit) {
        // Cleared on each toggle so entering or leaving edit mode starts from no selection.
        checkList.clear();
        ((IEditEvent) adapter).openEdit(isOpenEdit);
    }
}
