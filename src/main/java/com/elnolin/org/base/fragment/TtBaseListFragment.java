package com.elnolin.org.base.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcBaseAdapter;
import com.elnolin.org.base.circle.view.pulltorefresh.PullToRefreshBase;
import com.elnolin.org.base.circle.view.pulltorefresh.PullToRefreshListView;
import com.elnolin.org.base.circle.view.viewgroup.TitleLayout;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily loaded list page on a pull-to-refresh ListView: the first time it is shown it posts
 * getParam() to getUrl() and shows the list of getObjClz() in the CcBaseAdapter of
 * getListAdapter(). Request kinds: 0 update and 1 refresh start over at page 1 and replace the
 * rows; 2 asks for the page after the last one loaded and appends. The empty picture shows while
 * the adapter has no rows.
 */
public abstract class TtBaseListFragment<T> extends CcBaseFragment {

    protected PullToRefreshListView listView;
    protected ImageView img_none;
    protected TitleLayout titleLayout;
    protected CcBaseAdapter<T> adapter;
    protected int page = 1;
    /** The last page that brought rows. */
    protected int oldPage = 1;
    protected int pageSize = 20;
    protected List<T> list = new ArrayList<>();
    Dialog threadDialg;

    public TtBaseListFragment() {
        super(R.layout.tt_base_list_fragment);
    }

    public abstract String getUrl();

    /** Alternating names and values; read after page is set for the request. */
    public abstract Object[] getParam();

    protected abstract Class getObjClz();

    public abstract boolean getShowTitle();

    protected abstract void initOtherView();

    protected abstract CcBaseAdapter getListAdapter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        img_none = (ImageView) view.findViewById(R.id.img_none);
        if (getShowTitle()) {
            ViewStub viewStubHead = (ViewStub) view.findViewById(R.id.viewStubHead);
            viewStubHead.setLayoutResource(R.layout.default_title2);
            titleLayout = (TitleLayout) viewStubHead.inflate();
        }
        // pulling stays off until initOtherView asks for it
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        initOtherView();
        adapter = getListAdapter();
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
            getThreadType(0, true);
        }
    }

    protected void setListViewBoth(PullToRefreshBase.OnRefreshListener2 onRefreshListener) {
        if (onRefreshListener != null) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(onRefreshListener);
        }
    }

    /**
     * @param type 0 update, 1 refresh, 2 load more
     */
    public void getThreadType(int type, boolean isShow) {
        String url = getUrl();
        if (TextUtils.isEmpty(url) || adapter == null) {
            listView.onRefreshComplete();
            return;
        }
        page = type == 2 ? oldPage + 1 : 1;
        if (isShow) {
            threadDialg = commomUtil.showLoadDialog(threadDialg);
            handler.setDialog(threadDialg);
        }
        handler.setArg1(type);
        new HttpUtils().setUrl(url).setParams(getParam()).setMode(HttpUtils.Mode.List).setClass(getObjClz()).post(handler);
    }

    final HttpHandler handler = new HttpHandler() {
        @Override
        public void dealMessage(Message msg) {
            list = getList(msg);
            oldPage = page;
            if (getArg1() == 2) {
                adapter.loadMore(list);
            } else {
                adapter.update(list);
            }
        }

        @Override
        public void hasNoData() {
            if (getArg1() != 2) {
                adapter.update(new ArrayList<T>());
            }
        }

        @Override
        public void hasError() {
        }

        @Override
        public void finalMessage(Message msg) {
            listView.onRefreshComplete();
            img_none.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    };
}
