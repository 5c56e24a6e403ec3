package com.elnolin.org.base.refresh;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * List screen that loads its rows itself: each request posts getParam() to getUrl() and reads a
 * list of getObjClz() (HttpUtils, Mode.List). Request kinds as in NewBaseListActivity: 0 update,
 * 1 pull refresh, 2 load more. Update and refresh start over (page getPage(), or lastId "0") and
 * replace the rows; load more asks for the next page (or the rows after the adapter's last id) and
 * appends them. A failed or empty page leaves page where it was.
 */
public abstract class NowBaseListActivity<T> extends NewBaseListActivity<T> {

    protected int page = 1;
    /** The last page that brought rows. */
    protected int oldPage = 1;
    protected int pageSize = 20;
    protected NewBaseListFragment.PageType pageType = NewBaseListFragment.PageType.BY_PAGE;
    protected boolean isTest = false;
    protected boolean localHttp = false;
    protected boolean isAutoLoad = true;

    /** Cleared by the first request, which counts as an update even when it comes from autoRefresh. */
    boolean isFirst = true;
    Dialog threadDialg;

    public abstract String getUrl();

    /** Alternating names and values; read after page or lastId is set for the request. */
    public abstract Object[] getParam();

    protected abstract Class getObjClz();

    public int getPage() {
        return 1;
    }

    public int getPageSize() {
        return 20;
    }

    public NewBaseListFragment.PageType getPageType() {
        return NewBaseListFragment.PageType.BY_PAGE;
    }

    public boolean getTest() {
        return false;
    }

    public boolean isLocalHttp() {
        return localHttp;
    }

    public boolean isAutoLoad() {
        return isAutoLoad;
    }

    @Override
    public void initDefaultData(Intent intent) {
        initDefaultDatas(intent);
    }

    public void initDefaultDatas(Intent intent) {
    }

    @Override
    protected void initDefaultParams() {
        super.initDefaultParams();
        isTest = getTest();
        page = getPage();
        oldPage = page;
        pageSize = getPageSize();
        pageType = getPageType();
    }

    @Override
    protected void initListView() {
        super.initListView();
        // Pull to refresh by default; initOtherView, which runs next, may ask for both directions.
        if (isAutoLoad() && refreshLayout != null) {
            setListViewStart(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (!isLocalHttp()) {
                        getThreadType(1, true);
                    } else {
                        getLocalThreadType(0, true);
                    }
                }
            });
        }
    }

    @Override
    public void getData() {
        if (!isLocalHttp()) {
            if (isAutoLoad() && refreshLayout != null) {
                refreshLayout.autoRefresh();
            } else {
                getThreadType(0, true);
            }
        } else {
            getLocalThreadType(0, true);
        }
    }

    /**
     * @param types 0 update, 1 refresh, 2 load more
     */
    public void getThreadType(int types, boolean isShow) {
        if (isTest) {
            test();
            finishSpinners();
            return;
        }
        if (isFirst && isAutoLoad && types == 1) {
            types = 0;
        }
        isFirst = false;
        url = getUrl();
        if (TextUtils.isEmpty(url) || adapter == null) {
            finishSpinners();
            if (isShowImageNone) {
                loadFrameLayout.showEmptyView();
            } else {
                loadFrameLayout.showContentView();
            }
            return;
        }
        switch (types) {
            case 0:
            case 1:
                if (pageType == NewBaseListFragment.PageType.BY_PAGE) {
                    page = getPage();
                } else if (pageType == NewBaseListFragment.PageType.BY_LAST_ID) {
                    lastId = "0";
                }
                break;
            case 2:
                if (pageType == NewBaseListFragment.PageType.BY_PAGE) {
                    page = oldPage + 1;
                } else if (pageType == NewBaseListFragment.PageType.BY_LAST_ID) {
                    lastId = adapter.getLastId();
                }
                break;
        }
        list.clear();
        if (isShow) {
            threadDialg = commomUtil.showLoadDialog(threadDialg);
            pageHandler.setDialog(threadDialg);
        }
        pageHandler.setIsShowError(isShowErrorMsg);
        httpHandler.setArg1(types);
        params = getParam();
        new HttpUtils().setUrl(url).setParams(params).setMode(HttpUtils.Mode.List).setClass(getObjClz()).post(pageHandler);
    }

    private void finishSpinners() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(300);
            refreshLayout.finishLoadMore(300);
        }
        if (refreshLayoutEmpty != null) {
            refreshLayoutEmpty.finishRefresh(300);
            refreshLayoutEmpty.finishLoadMore(300);
        }
    }

    /** Keeps page in step with what was loaded, then hands the answer to the list handler. */
    final HttpHandler pageHandler = new HttpHandler() {
        @Override
        public void dealMessage(Message msg) {
            httpHandler.dealMessage(msg);
        }

        @Override
        public void hasNoData() {
            httpHandler.hasNoData();
        }

        @Override
        public void hasError() {
            httpHandler.hasError();
        }

        @Override
        public void finalMessage(Message msg) {
            if (pageType == NewBaseListFragment.PageType.BY_PAGE) {
                if (getSuccess()) {
                    oldPage = page;
                } else if (httpHandler.getArg1() == 2) {
                    page = oldPage;
                }
            }
            httpHandler.finalMessage(msg);
        }
    };
}
