/*
 * Shows an event list under its own title bar, requesting type 0 from the same endpoint as
 * MineEventFragment, keyed by card code and paged by the inherited page and pageSize. isAutoLoad
 * returns false and the title is shown. initOtherView sets the title text, hides the left image,
 * inflates a title image layout from the top view stub, and scales it with AutoUtils. It then
 * wires refresh and load-more to getThreadType and finally pads the title layout for the status
 * bar.
 */
package com.elnolin.org.event.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.event.ListEventAdapter;
import com.elnolin.org.event.model.EventModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import qqkj.qqkj_data_library.data.popc.entity.event.EventInfo;

public class OnGoingFragment extends NowBaseListFragment<EventInfo> {
    LinearLayout title;

    @Override
    public String getUrl() {
        return "https://api.events-host.example/eventapi/activity/getActivityByMemberId";
    }

    @Override
    public Object[] getParam() {
        return new Object[]{
                "cardCode",getCardCode(),
                "paginationType",0,
                "page", page,
                "size", pageSize,
                "type", 0
        };
    }

    @Override
    protected Class getObjClz() {
        return EventInfo.class;
    }

    @Override
    public boolean getShowTitle() {
        return true;
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    protected void initOtherView() {
        titleLayout.setDefault("活动");
        titleLayout.title_left_imageView.setVisibility(View.GONE);
        viewStubTop.setLayoutResource(R.layout.title_image);
        // A ViewStub can be inflated only once, because it replaces itself in its parent, so this
        // method must run only once per view.
        title = (LinearLayout) viewStubTop.inflate();
        AutoUtils.auto(title);

        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more passes 2 and refresh passes 1 to getThreadType, matching
                // MineEventFragment.
                getThreadType(2, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getThreadType(1, true);
            }
        });
        // Applied after the top area is built, so the padding lands on the title layout that is
        // already in place.
        StatusBarUtil.setPaddingSmart(getActivity(), titleLayout);

    }


    @Override
    protected SuperAdapter getListAdapter() {
        // The adapter field and the return value are the same instance.
        adapter= new ListEventAdapter(getContext(),mData,true);
        return adapter;
    }


}
