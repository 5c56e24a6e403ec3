/*
 * Shows one of the member's own event lists through PresenterPopcEventImpl, which is given this
 * fragment as its view. Refresh requests the library's first page number and load-more requests
 * the locally held page, both with the list selector "2". _get_event_list stores the returned page
 * and forwards the list, type and success flag to callHttpBack.
 */
package com.elnolin.org.event.fargment;

import com.elnolin.org.base.refresh.NewBaseListFragment;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.event.ListEventAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface;
import qqkj.qqkj_data_library.data.popc.entity.event.EventInfo;
import qqkj.qqkj_data_library.data.popc.view.event.ViewPopcEventInterface;
import qqkj.qqkj_data_library.data.presenter.event.PresenterEventInterface;
import qqkj.qqkj_data_library.data.presenter.event.PresenterPopcEventImpl;

public class MineEventListEndFargment extends NewBaseListFragment<EventInfo> implements ViewPopcEventInterface {
    private PresenterEventInterface _presenter_event;
    /**
     * Next page for load-more; starts at 1 and is replaced only by the page value in each result
     * callback.
     */
    private int page = 1;
    
    @Override
    public boolean getShowTitle() {
        return false;
    }
    
    @Override
    protected void initOtherView() {
        _presenter_event = new PresenterPopcEventImpl(this);
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // "2" is passed on both load-more and refresh so both requests stay on the same
                // list; MineEventListNowFargment passes "1" instead.
                _presenter_event._get_my_event_list_load(page,"2");
            }
            
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                _presenter_event._get_my_event_list_refresh(HttpRequestInterface.Companion.get_POPC_PAGE_NO(),"2");
            }
        });
    }
    
    
    @Override
    protected SuperAdapter getListAdapter() {
        return new ListEventAdapter(baseContext,mData,false);
    }
    
    @Override
    public void _get_event_list(boolean _result, @NotNull ArrayList<EventInfo> _list, int _type, @NotNull String _error, int _page) {
        // Storing the returned page means a load-more after a refresh continues from whatever page
        // that refresh reported.
        page = _page;
        callHttpBack(_list,_type,_result);
    }
    
}
