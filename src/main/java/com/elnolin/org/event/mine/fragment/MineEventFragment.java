/*
 * Loads one of the member's event lists, chosen by an integer type, from a fixed endpoint keyed by
 * the card code. The type is set through the one-argument constructor, copied into the arguments
 * bundle and read back in onCreate. getParam then sends it with the current page and page size.
 * Refresh and load-more both go through getThreadType, and the adapter built here is also stored
 * in the inherited adapter field.
 */
package com.elnolin.org.event.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.event.ListEventAdapter;
import com.elnolin.org.event.model.EventModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import qqkj.qqkj_data_library.data.popc.entity.event.EventInfo;

/**
 * type is kept in the fragment arguments as well, so the fragment that the system rebuilds asks
 * for the same list.
 */
@SuppressLint("ValidFragment")
public class MineEventFragment extends NowBaseListFragment<EventInfo> {
    LinearLayout title;
    /**
     * The default of 1 is always replaced, by the constructor or from the arguments.
     */
    int type =1;


    /**
     * Lets the system recreate the fragment; type is then restored only from the arguments bundle
     * saved earlier.
     */
    public MineEventFragment() {
    }

    public MineEventFragment(int type){
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field's current value is the fallback when the bundle has no "type" entry; for
        // example, new MineEventFragment(2) reads back 2.
        type = getArguments().getInt("type", type);
    }

    @Override
    public String getUrl() {
        return "https://api.events-host.example/eventapi/activity/getActivityByMemberId";
    }

    @Override
    public Object[] getParam() {
        // The request type comes from the field, so the two tabs of MineEventActivity send 1 and 2
        // to the same endpoint.
        return new Object[]{
                "cardCode",getCardCode(),
                "paginationType",0,
                "page", page,
                "size", pageSize,
                "type", type
        };
    }

    @Override
    protected Class getObjClz() {
        return EventInfo.class;
    }

    @Override
    public boolean getShowTitle() {
        return false;
    }


    @Override
    protected void initOtherView() {

        // Refresh and load-more differ only in the first argument passed to getThreadType, 1 and
        // 2.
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
        // The adapter field and the return value are the same instance, so code using the field
        // works on the list's own adapter.
        adapter= new ListEventAdapter(getContext(),mData,true);
        return adapter;
    }


}
