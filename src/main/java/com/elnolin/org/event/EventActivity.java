/*
 * Shows a list of events that the user can refresh and page through, fed by a presenter that calls
 * back into this activity. initOtherView creates PresenterPopcEventImpl with this activity as its
 * view and hooks pull-to-refresh and load-more to the presenter's refresh and load calls. The
 * presenter answers through _get_event_list, which saves the page number it reports and hands the
 * list to the base class's callHttpBack. The `page` field is the only state shared between those
 * calls: load-more always sends whatever page the last callback stored.
 */
package com.elnolin.org.event;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.base.refresh.NewBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface;
import qqkj.qqkj_data_library.data.popc.entity.event.EventInfo;
import qqkj.qqkj_data_library.data.popc.view.event.ViewPopcEventInterface;
import qqkj.qqkj_data_library.data.presenter.event.PresenterEventInterface;
import qqkj.qqkj_data_library.data.presenter.event.PresenterPopcEventImpl;

public class EventActivity extends NewBaseListActivity implements View.OnClickListener,ViewPopcEventInterface {

    LinearLayout linearLayout;
    /**
     * Starts at 1 and is overwritten by every presenter callback, so each load-more asks for the
     * page the presenter last reported.
     */
    private int  page = 1 ;
    private PresenterEventInterface _presenter_event ;
    @Override
    public boolean getShowTitle()
    {
        return true;
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    protected void initOtherView()
    {
        titleLayout.setDefault("");
        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        StatusBarUtil.darkMode(this);


        // The refresh and load-more listeners below read this field when they fire, so it is
        // assigned before they are wired up.
        _presenter_event = new PresenterPopcEventImpl(this) ;

        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                _presenter_event._get_event_list_load(page) ;
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                 // A refresh sends the library's page constant rather than `page`, so it does not
                 // continue from the last loaded page; `page` is updated again when the reply
                 // arrives.
                 _presenter_event._get_event_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO()) ;
            }
        });
    }

    @Override
    protected SuperAdapter getListAdapter()
    {
        // Binds to the base class's mData list; the true flag selects the adapter's isGoing
        // branch.
        return new ListEventAdapter(baseContext,mData,true);
    }

    @Override
    protected void initTop() {
        super.initTop();
        viewStubTop.setLayoutResource(R.layout.activity_title_text);
        linearLayout = (LinearLayout) viewStubTop.inflate();
        AutoUtils.auto(linearLayout);
        ((TextView)linearLayout.findViewById(R.id.title_text)).setText("精彩活动");
    }

    @Override
    public void _get_event_list(boolean _result, @NotNull ArrayList<EventInfo> _list, int _type, @NotNull String _error, int _page) {
        // The presenter decides the next page number; this activity only stores it.
        page = _page ;
        // Only the list, the type and the success flag are passed on; _error is not shown here.
        callHttpBack(_list,_type,_result);
    }
}
