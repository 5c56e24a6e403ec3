/*
 * Shows the community notice list as a paged list screen with a title bar. The shared list base
 * class is told the endpoint, the page and size query pairs, the row model class and the adapter.
 * Pull-to-refresh and load-more both go back into the base class through getThreadType, so
 * fetching and paging live there, not here.
 */
package com.elnolin.org.community.notice;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.community.model.NoticeModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 社区公告
 */
public class CommunityNoticeActivity extends NowBaseListActivity<NoticeModel> {

    @Override
    public String getUrl() {
        return "http://api.example/groupapi/notice/getNotice";

    }

    @Override
    public Object[] getParam() {
        // Flat key/value pairs; page and pageSize are the base class's paging fields, read each
        // time a request is built, so the current page is always sent.
        return new Object[]{"page", page, "size", pageSize};
    }

    @Override
    protected Class getObjClz() {
        return NoticeModel.class;
    }

    @Override
    public boolean getShowTitle(){
        return true;
    }

    @Override
    protected void initOtherView() {
        titleLayout.setDefault("社区公告");
        StatusBarCompat.compatByColorId(this,R.color.title_bg);
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more and refresh both force a reload and differ only in the first argument
                // (2 here, 1 below), which the base class interprets.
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
        return new CommunityNoticeAdpter(baseContext, mData);
    }
}
