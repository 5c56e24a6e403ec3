/*
 * Shows the list of ongoing activities in a fragment with a pull-to-refresh and load-more list.
 * The base class posts to getUrl with the pairs from getParam and parses the reply into EventInfo
 * through getObjClz. Refresh and load-more both go through the base getThreadType, using mode 1
 * and 2.
 */
package com.elnolin.org.event;

import android.view.View;
import android.widget.LinearLayout;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.base.refresh.NowBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.event.model.EventModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import qqkj.qqkj_data_library.data.popc.entity.event.EventInfo;

//活动列表
public class EventListFrament extends NowBaseListFragment<EventInfo>
{
    LinearLayout title;

    @Override
    public String getUrl()
    {
        return "http://api.example/appapi/activity/getActivityList";
    }

    @Override
    public Object[] getParam()
    {
        // Keys and values alternate; page and pageSize belong to the base class and are read each
        // time a request is built, so every call sends the current page.
        return new Object[]{"cardCode", commomUtil.getUserInfo().getCardCode(), "page", page, "size", pageSize};
    }

    @Override
    protected Class getObjClz()
    {
        return EventInfo.class;
    }

    @Override
    public boolean getShowTitle()
    {
        return true;
    }

    @Override
    public boolean isAutoLoad(){
        // Nothing loads when the fragment is created; data comes only through the refresh and
        // load-more listeners below.
        return false;
    }

    @Override
    protected void initOtherView()
    {
        titleLayout.setDefault("活动");
        // Hides the left title icon, so this screen offers no back arrow in its title.
        titleLayout.title_left_imageView.setVisibility(View.GONE);
        viewStubTop.setLayoutResource(R.layout.title_image);
        title = (LinearLayout) viewStubTop.inflate();
        AutoUtils.auto(title);
        setListViewBoth(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout)
            {
                // The base class is told 2 for loading more and 1 for refreshing.
                getThreadType(2, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                getThreadType(1, true);
            }
        });

        // Pads the title bar by the status bar height after its content has been set up.
        StatusBarUtil.setPaddingSmart(getActivity(), titleLayout);
    }

    @Override
    protected SuperAdapter getListAdapter()
    {
        // Also stored in the base class's adapter field, which getListAdapter's return value alone
        // would not set.
        adapter = new ListEventAdapter(getContext(), mData, true);
        return adapter;
    }
}
