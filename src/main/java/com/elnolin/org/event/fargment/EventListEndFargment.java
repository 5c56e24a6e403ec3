/*
 * Lists events for the signed-in member through the NowBaseListFragment hooks: a fixed endpoint,
 * request parameters built from the stored user's phone and the current page, EventInfo as the
 * element class, and a ListEventAdapter over the inherited mData list.
 */
package com.elnolin.org.event.fargment;

import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.event.ListEventAdapter;
import com.elnolin.org.event.model.EventModel;

import qqkj.qqkj_data_library.data.popc.entity.event.EventInfo;

public class EventListEndFargment extends NowBaseListFragment<EventInfo> {

    @Override
    public String getUrl() {
        return "https://api.events-host.example/eventapi/activity/getActivityByMemberId";
    }

    @Override
    public Object[] getParam() {
        // The parameters appear as name and value pairs; page and pageSize are inherited fields,
        // so each call carries the page being requested, while type stays fixed at 2.
        return new Object[]{
                "phone", commomUtil.getUserInfo().getPhone(),
                "page", page,
                "size", pageSize,
                "type", 2,
                "paginationType", 0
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
    protected void initOtherView() { }


    @Override
    protected SuperAdapter getListAdapter() {
        return new ListEventAdapter(baseContext,mData,false);
    }
}
