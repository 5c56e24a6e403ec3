/*
 * Base fragment that places a pull-to-refresh list (ListView, RecyclerView or grid) inside a
 * LoadFrameLayout and drives it through three kinds of load: update (0), refresh (1) and load more
 * (2). initView copies the overridable getters into fields, finds the layout parts, wires the
 * refresh gestures and binds the subclass adapter. getData or a pull gesture then calls
 * getThreadType, which resets or advances page or lastId and tags httpHandler with the load type.
 * The handler callbacks, or callHttpBack, turn the result into a data code (0 data, 1 none, 2
 * error) and route it through updateList, refreshList or loadMoreList. Those call per-case hooks
 * that fill the adapter, switch between the empty and content views and show toasts, while page
 * and oldPage keep paging rollback in step with request success.
 */
package com.elnolin.org.base.refresh;

import android.app.Dialog;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.view.pulltorefresh.grid.PullToRefreshStaggeredGridView;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.fragment.BaseFragment;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.view.CcClassicsFooter;
import com.elnolin.org.base.refresh.view.CcClassicsHeader;
import com.elnolin.org.base.refresh.view.LoadFrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the row type shared by adapter, list and mData. Subclasses supply the adapter, the title
 * flag and extra views, and should override the getters below rather than assign the fields,
 * because initDefaultParams overwrites the fields from the getters.
 */
public abstract class NewBaseListFragment<T> extends BaseFragment {

    /**
     * Main refresh layout found inside the content layout. It is null when the chosen content
     * layout lacks R.id.refreshLayout, and initListView then shows the empty view instead.
     */
    protected RefreshLayout refreshLayout;
    /**
     * Refresh layout inside the empty view. It stays null unless initEmpty ran, which is why most
     * uses check it for null.
     */
    protected RefreshLayout refreshLayoutEmpty;
    /**
     * The R.id.list widget; its runtime class decides how initView attaches the adapter.
     */
    protected View viewList;
    protected View contentView;

    protected LoadFrameLayout loadFrameLayout;
    protected View emptyView;
    protected TextView emptyTextView;
    protected ImageView emptyImageView;
    protected SuperAdapter<T> adapter;

    protected boolean isTest = false;

    /**
     * Cursor for BY_LAST_ID paging: reset to "0" on update or refresh and taken from
     * adapter.getLastId() before a load more.
     */
    protected String lastId = "0";

    /**
     * Current page for BY_PAGE paging; getThreadType resets it on update or refresh and increments
     * it on load more.
     */
    protected int page = 1;

    /**
     * Page of the last request that succeeded; finalMessage copies it back into page when a
     * request fails.
     */
    protected int oldPage = 1;

    protected int pageSize = 20;

    protected boolean isShowImageNone = true;

    protected boolean isShowErrorMsg = true;

    protected boolean isShowNoDataMsg1 = false;

    protected boolean isShowNoDataMsg2 = true;

    protected boolean isShowNoDataMsg3 = true;

    /**
     * 是否显示顶部标题
     */
    protected boolean isShowTitle = false;

    /**
     * Picks how getThreadType moves through results: NO_PAGE changes no paging state, BY_PAGE
     * counts page, BY_LAST_ID uses lastId.
     */
    public enum PageType {
        /**
         * no page
         */
        NO_PAGE,
        /**
         * by page
         */
        BY_PAGE,
        /**
         * by last id
         */
        BY_LAST_ID;
    }

    protected PageType pageType = PageType.NO_PAGE;

    public enum ListType {

        /**
         * listview
         */
        ListView(R.layout.layout_refresh),
        /**
         * recylerview
         */
        RecylerView(R.layout.layout_refresh_recyclerview),
        /**
         * gridview
         */
        GridView(R.layout.layout_refresh_gridview);
        /**
         * Layout inflated into loadFrameLayout when getContentViewLayoutId returns 0.
         */
        public int contentId;

        private ListType(int contentId) {
            this.contentId = contentId;
        }
    }

    ;

    protected ListType listType = ListType.ListView;


    protected String url = "";

    protected Object[] params = new Object[]{};

    /**
     * Checked after every update, refresh or load-more dispatch: when empty, onNoAllDataEvent
     * fires, otherwise onHasAllDataEvent. The no-data and update-error handlers also switch views
     * only when it is empty.
     */
    protected List<T> mData = new ArrayList<T>();

    /**
     * Latest batch of rows. It is cleared before each request and by callHttpBack, replaced with
     * the handler's getList(msg) result in dealMessage, then pushed into the adapter by the
     * has-data hooks.
     */
    protected List<T> list = new ArrayList<T>();

    protected boolean isCache = false;

    protected int contentViewLayoutId = 0;
    /**
     * True after setListViewBoth and false after setListViewStart; callHttpBack toggles load more
     * on refreshLayout only when it is true.
     */
    protected boolean isLoadMore = false;
    protected LinearLayout default_bottom;
    protected LinearLayout default_bottom2;
    protected RelativeLayout default_top;
    protected ViewStub viewStubBottom;
    protected ViewStub viewStubTop;

    /**
     * Toast texts for empty update, refresh and load-more results. They are returned through the
     * getNoDataFor* getters so subclasses can substitute their own.
     */
    private String noDataForUpdate = "暂无内容";

    private String noDataForRefresh = "已经是最新...";

    private String noDataForLoadMore = "已经到最后...";

    /**
     * Chooses between getThreadType and getLocalThreadType in getData and in the auto-load refresh
     * listener.
     */
    protected boolean localHttp = false;
    /**
     * 是否自动加载
     */
    protected boolean isAutoLoad = true;

    @Override
    protected void firstInitViews(View view) {
        // Delegates to initView, which reads the root view through the view field.
        initView();
    }

    @Override
    protected void onFirstUserVisible() {
        getData();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void DetoryViewAndThing() {

    }

    public NewBaseListFragment(int layoutId) {
        super(layoutId);
    }

    public NewBaseListFragment() {
        this(R.layout.default_refresh);
    }

    /**
     * 获取是否测试
     *
     * @return
     */
    public boolean getTest() {
        return false;
    }

    /**
     * Entry point for results already in hand. A true _result copies addList into list and enables
     * load more; false counts as no data (code 1) and disables it, the enable and disable
     * happening only when isLoadMore is set. type uses the same 0/1/2 codes, and a null _result
     * throws NullPointerException on unboxing.
     */
    protected void callHttpBack(List<T> addList, int type, Boolean _result) {
        int dataCode = 0;
        list.clear();
        if ((_result)) {
            list.addAll(addList);
            if (isLoadMore) {
                refreshLayout.setEnableLoadMore(true);
            }
        } else {
            dataCode = 1;
            if (isLoadMore) {
                refreshLayout.setEnableLoadMore(false);
            }
        }
        switch (type) {
            case 0:
                updateList(dataCode);
                break;
            case 1:
                refreshList(dataCode);
                break;
            case 2:
                loadMoreList(dataCode);
                break;
        }
        // Ends the spinner after the list is updated: types 0 and 1 finish the refresh on both
        // layouts after 300 ms, and type 2 finishes load more on refreshLayout only.
        switch (type) {
            case 0:
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(300);
                }
                if (refreshLayoutEmpty != null) {
                    refreshLayoutEmpty.finishRefresh(300);
                }
                break;
            case 1:
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(300);
                }
                if (refreshLayoutEmpty != null) {
                    refreshLayoutEmpty.finishRefresh(300);
                }
                break;
            case 2:
                refreshLayout.finishLoadMore(300);
                break;
        }

    }

    /**
     * 获取默认分页加载开始页面
     *
     * @return
     */
    public int getPage() {
        return 1;
    }

    /**
     * 返回分页数量
     *
     * @return
     */
    public int getPageSize() {
        return 20;
    }

    /**
     * 是否显示查询为空布局（无数据加载空布局）
     *
     * @return
     */
    public boolean getShowImageNone() {
        return true;
    }

    /**
     * 是否显示错误弹出提示
     *
     * @return
     */
    public boolean getShowErrorMsg() {
        return true;
    }

    /**
     * 是否显示更新无数据提示
     *
     * @return
     */
    public boolean getShowNoDataMsg1() {
        return false;
    }

    /**
     * 是否显示刷新无数据提示
     *
     * @return
     */
    public boolean getShowNoDataMsg2() {
        return true;
    }

    /**
     * 是否显示加载更多无数据提示
     *
     * @return
     */
    public boolean getShowNoDataMsg3() {
        return true;
    }


    /**
     * 获取是否分页
     *
     * @return
     */
    public PageType getPageType() {
        return PageType.BY_PAGE;
    }

    /**
     * 获取加载列表类型
     *
     * @return
     */
    public ListType getListType() {
        return ListType.ListView;
    }

    /**
     * 初始化默认参数
     */
    protected void initDefaultParams() {
        // Every field here is overwritten from its getter, so values assigned to these fields
        // before initView are lost.
        isTest = getTest();
        page = getPage();
        pageSize = getPageSize();
        isShowImageNone = getShowImageNone();
        isShowTitle = getShowTitle();
        pageType = getPageType();
        listType = getListType();
        isShowErrorMsg = getShowErrorMsg();
        isShowNoDataMsg1 = getShowNoDataMsg1();
        isShowNoDataMsg2 = getShowNoDataMsg2();
        isShowNoDataMsg3 = getShowNoDataMsg3();
        // A nonzero value here takes precedence over listType's layout in initListView.
        contentViewLayoutId = getContentViewLayoutId();
    }

    /**
     * 是否显示顶部标题
     *
     * @return
     */
    public abstract boolean getShowTitle();

    /**
     * 重写Adapter初始化
     *
     * @return
     */
    protected abstract SuperAdapter getListAdapter();

    /**
     * 初始化View
     */
    protected abstract void initOtherView();

    /**
     * 初始化标题
     */
    protected void initHead() {
        initTitleView();
    }

    /**
     * 获取填充布局Id
     *
     * @return
     */
    public int getContentViewLayoutId() {
        return 0;
    }


    /**
     * 获取加载样式类型
     *
     * @return
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        // Used only when the bound list widget is a RecyclerView; the default lays rows out
        // vertically.
        return new LinearLayoutManager(baseContext);
    }

    protected void initListView() {
        // Expects the fragment layout to contain R.id.loadFrameLayout; the content layout is
        // inflated into it before the refresh layout is looked up.
        loadFrameLayout = view.findViewById(R.id.loadFrameLayout);
        if (contentViewLayoutId == 0) {
            contentViewLayoutId = listType.contentId;
        }
        if (contentViewLayoutId != 0) {
            loadFrameLayout.setContentView(contentViewLayoutId);
        }
        contentView = loadFrameLayout.contentView;
        refreshLayout = loadFrameLayout.findViewById(R.id.refreshLayout);

        if (refreshLayout != null) {
            // Both gestures start disabled; setListViewStart or setListViewBoth switches them on
            // later.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            viewList = contentView.findViewById(R.id.list);
            // The empty view is wired only when the empty state is wanted, so refreshLayoutEmpty
            // and emptyTextView can stay null.
            if (isShowImageNone) {
                initEmpty();
            }
            initRefreshHeadAndFooter();
        } else {
            // Without a refresh layout there is no list to show, so the fragment falls back to the
            // empty view at once.
            initEmpty();
            loadFrameLayout.showEmptyView();
        }
    }

    /**
     * @throws
     * @Title: initEmpty
     * @Description: 初始化空布局
     * @param:
     * @return: void
     */
    protected void initEmpty() {
        emptyView = loadFrameLayout.emptyView;
        emptyTextView = loadFrameLayout.emptyView.findViewById(R.id.text);
        emptyImageView = loadFrameLayout.emptyView.findViewById(R.id.image);
        // Assumes the empty view holds R.id.refreshLayoutEmpty; its gestures stay off until a
        // setListView method enables refresh.
        refreshLayoutEmpty = loadFrameLayout.emptyView.findViewById(R.id.refreshLayoutEmpty);
        refreshLayoutEmpty.setEnableRefresh(false);
        refreshLayoutEmpty.setEnableLoadMore(false);
    }

    /**
     * @throws
     * @Title: initRefreshHeadAndFooter
     * @Description: 初始化下拉与上拉组件
     * @param:
     * @return: void
     */
    protected void initRefreshHeadAndFooter() {
        // Each refresh layout gets its own header instance; the empty layout gets no footer
        // because load more is never enabled on it.
        CcClassicsHeader refreshHeader = new CcClassicsHeader(baseContext).setSpinnerStyle(SpinnerStyle.Scale);
        CcClassicsFooter refreshFooter = new CcClassicsFooter(baseContext).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
        CommomUtil.getIns().setRefreshColor(baseContext, refreshLayout);
        if (refreshLayoutEmpty != null) {
            CcClassicsHeader refreshHeader2 = new CcClassicsHeader(baseContext).setSpinnerStyle(SpinnerStyle.Scale);
            refreshLayoutEmpty.setRefreshHeader(refreshHeader2);
            CommomUtil.getIns().setRefreshColor(baseContext, refreshLayoutEmpty);
        }
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // Order matters: the defaults choose listType and the content layout used by initListView,
        // and initListView must create refreshLayout before setListViewStart touches it.
        initDefaultParams();
        if (isShowTitle) {
            initHead();
        }
        initTop();
        initBottom();
        initCoverBottom();
        initListView();
        if (isAutoLoad()) {
            // Auto-load mode allows pull to refresh only. A pull calls getThreadType(1, true) for
            // network data or getLocalThreadType(0, true) for local data.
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
        initOtherView();
        // The adapter is requested after initOtherView, so views a subclass sets up there are
        // available to getListAdapter.
        adapter = getListAdapter();

        if (adapter != null) {
            if (viewList != null) {
                // Binds by the runtime class of R.id.list. A RecyclerView also gets
                // getLayoutManager(), the staggered grid binds its inner refreshable view, and any
                // other widget type gets no adapter.
                if (viewList instanceof android.widget.ListView) {
                    ((ListView) viewList).setAdapter(adapter);
                } else if (viewList instanceof RecyclerView) {
                    ((RecyclerView) viewList).setLayoutManager(getLayoutManager());
                    ((RecyclerView) viewList).setAdapter(adapter);
                } else if (viewList instanceof PullToRefreshStaggeredGridView) {
                    ((PullToRefreshStaggeredGridView) viewList).getRefreshableView().setAdapter(adapter);
                } else if (viewList instanceof android.widget.GridView) {
                    ((android.widget.GridView) viewList).setAdapter(adapter);
                }
            }
        }
    }

    /**
     * 设置只能下拉刷新
     *
     * @param onRefreshListener
     */
    protected void setListViewStart(OnRefreshListener onRefreshListener) {
        if (onRefreshListener != null) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(onRefreshListener);
            // The empty view shares the listener so the user can pull to reload while nothing is
            // shown.
            if (refreshLayoutEmpty != null) {
                refreshLayoutEmpty.setEnableRefresh(true);
                refreshLayoutEmpty.setEnableLoadMore(false);
                refreshLayoutEmpty.setOnRefreshListener(onRefreshListener);
            }
        }
        // Cleared even when onRefreshListener is null, so callHttpBack stops toggling load more.
        isLoadMore = false;
    }

    /**
     * 设置下拉刷新和上拉加载
     *
     * @param onRefreshListener
     */
    protected void setListViewBoth(OnRefreshLoadMoreListener onRefreshListener) {
        if (onRefreshListener != null) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnRefreshLoadMoreListener(onRefreshListener);
            if (refreshLayoutEmpty != null) {
                refreshLayoutEmpty.setEnableRefresh(true);
                refreshLayoutEmpty.setEnableLoadMore(false);
                // The empty view only refreshes: it gets a plain refresh listener that forwards to
                // the combined listener's onRefresh, and load more stays disabled there.
                refreshLayoutEmpty.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        onRefreshListener.onRefresh(refreshlayout);
                    }
                });
            }
        }
        isLoadMore = true;
    }

    /**
     * 是否是从本地读取
     *
     * @return
     */
    public boolean isLocalHttp() {
        return localHttp;
    }


    /**
     * 是否自动加载
     *
     * @return
     */
    public boolean isAutoLoad() {
        return isAutoLoad;
    }


    /**
     * Requires initView to have run. With auto-load on, refreshLayout.autoRefresh() fires the
     * refresh listener set in initView; otherwise an update (type 0) with the load dialog starts
     * directly. Local mode always asks getLocalThreadType for an update.
     */
    public void getData() {
        if (!isLocalHttp()) {
            if (isAutoLoad()) {
                refreshLayout.autoRefresh();
            } else {
                getThreadType(0, true);
            }
        } else {
            getLocalThreadType(0, true);
        }
    }


    /**
     * 请求网络
     *
     * @param types 类型（0：更新 1：刷新 2：加载更多）
     */
    public void getThreadType(int types, boolean isShow) {
        // Test mode only runs test() and stops all spinners; no paging state or handler setup
        // happens.
        if (isTest) {
            test();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(300);
                refreshLayout.finishLoadMore(300);
            }

            if (refreshLayoutEmpty != null) {
                refreshLayoutEmpty.finishRefresh(300);
                refreshLayoutEmpty.finishLoadMore(300);
            }

        } else {
            // With auto-load, the first request arrives from the pull listener as a refresh, so it
            // is turned into an update and the update hooks and toast flag apply. isFirst is
            // cleared on every call outside test mode.
            if (isFirst && isAutoLoad && types == 1) {
                types = 0;
            }
            isFirst = false;
            // Paging state and the handler are prepared only when a url is set and an adapter
            // exists.
            if (CcStringUtil.checkNotEmpty(url) && adapter != null) {
                int type = types;
                switch (type) {
                    case 0:
                    case 1:
                        // Example with BY_PAGE and getPage() returning 1: update or refresh sets
                        // page and oldPage to 1. A load more then moves page to 2 while oldPage
                        // stays 1, so finalMessage can roll back to 1 if that request fails.
                        if (pageType == PageType.BY_PAGE) {
                            page = getPage();
                            oldPage = page;
                        } else if (pageType == PageType.BY_LAST_ID) {
                            lastId = "0";
                        }
                        break;
                    case 2:
                        if (pageType == PageType.BY_PAGE) {
                            page++;
                        } else if (pageType == PageType.BY_LAST_ID) {
                            lastId = adapter.getLastId();
                        }
                        break;
                }
                // Drops the previous batch so the new request starts from an empty list.
                list.clear();
                if (isShow) {
                    // The returned dialog is kept in threadDialg, passed back on the next call and
                    // handed to httpHandler.
                    threadDialg = commomUtil.showLoadDialog(threadDialg);
                    httpHandler.setDialog(threadDialg);
                }
                httpHandler.setIsShowError(isShowErrorMsg);
                // arg1 carries the load type to the handler callbacks, which switch on it to
                // choose update, refresh or load-more handling.
                httpHandler.setArg1(type);
            } else {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(300);
                    refreshLayout.finishLoadMore(300);
                }

                if (refreshLayoutEmpty != null) {
                    refreshLayoutEmpty.finishRefresh(300);
                    refreshLayoutEmpty.finishLoadMore(300);
                }

                // No request can be prepared, so the empty view is shown with its text hidden, or
                // the content view when the empty state is disabled.
                if (isShowImageNone) {
                    loadFrameLayout.showEmptyView();
                    if (emptyTextView != null) {
                        emptyTextView.setVisibility(View.GONE);
                    }
                } else {
                    loadFrameLayout.showContentView();
                }
            }

        }

    }

    Dialog threadDialg;

    /**
     * Each callback maps the outcome to a data code for the type stored in arg1: hasError gives 2,
     * hasNoData 1 and dealMessage 0.
     */
    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void hasError() {
            switch (this.getArg1()) {
                case 0:
                    updateList(2);
                    break;
                case 1:
                    refreshList(2);
                    break;
                case 2:
                    loadMoreList(2);
                    break;
            }
        }

        @Override
        public void hasNoData() {
            switch (this.getArg1()) {
                case 0:
                    updateList(1);
                    break;
                case 1:
                    refreshList(1);
                    break;
                case 2:
                    loadMoreList(1);
                    break;
            }
        }

        @Override
        public void dealMessage(Message msg) {
            // The new batch replaces list before dispatch, so the has-data hooks see this
            // response's rows.
            list = getList(msg);
            switch (this.getArg1()) {
                case 0:
                    updateList(0);
                    break;
                case 1:
                    refreshList(0);
                    break;
                case 2:
                    loadMoreList(0);
                    break;
            }
        }

        // super.finalMessage runs first. A failed BY_PAGE request then restores page from oldPage,
        // and a successful one commits page into oldPage, so the next load more asks for the right
        // page.
        public void finalMessage(Message msg) {
            super.finalMessage(msg);
            if (!this.getSuccess()) {
                if (pageType == PageType.BY_PAGE) {
                    page = oldPage;
                }
            } else {
                if (pageType == PageType.BY_PAGE) {
                    oldPage = page;
                }
            }
            // Stops the animation for the finished type, the same way callHttpBack does.
            switch (this.getArg1()) {
                case 0:
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(300);
                    }
                    if (refreshLayoutEmpty != null) {
                        refreshLayoutEmpty.finishRefresh(300);
                    }
                    break;
                case 1:
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(300);
                    }
                    if (refreshLayoutEmpty != null) {
                        refreshLayoutEmpty.finishRefresh(300);
                    }
                    break;
                case 2:
                    refreshLayout.finishLoadMore(300);
                    break;
            }

        }

    };

    /**
     * Stays true until the first getThreadType call outside test mode.
     */
    boolean isFirst = true;

    /**
     * 请求本地
     *
     * @param type
     * @param isShow
     */
    public void getLocalThreadType(int type, boolean isShow) {

    }

    /**
     * 获取测试数据
     */
    public void test() {

    }

    /**
     * 更新列表
     *
     * @param dataCode 0:有数据 1：无数据 2：错误
     */
    protected void updateList(int dataCode) {
        // dataCode picks the has-data, no-data or error hook with code 0 for update; refreshList
        // and loadMoreList follow the same pattern with 1 and 2.
        switch (dataCode) {
            case 0:
                onHasDataEvent(0);
                break;
            case 1:
                onNoDataEvent(0);
                break;
            case 2:
                onNoDataError(0);
                break;
        }
        // Runs after the per-case hook whatever dataCode was, so subclasses can react to the
        // overall list state.
        if (mData.size() == 0) {
            onNoAllDataEvent();
        } else {
            onHasAllDataEvent();
        }
    }

    /**
     * 刷新列表
     *
     * @param dataCode 0:有数据 1：无数据 2：错误
     */
    protected void refreshList(int dataCode) {
        // Example: a refresh that returned nothing arrives as refreshList(1). It goes to
        // onNoDataEvent(1) and then onNoDataEventForRefresh, which clears the adapter and shows
        // the refresh toast when isShowNoDataMsg2 is true.
        switch (dataCode) {
            case 0:
                onHasDataEvent(1);
                break;
            case 1:
                onNoDataEvent(1);
                break;
            case 2:
                onNoDataError(1);
                break;
        }
        if (mData.size() == 0) {
            onNoAllDataEvent();
        } else {
            onHasAllDataEvent();
        }
    }


    /**
     * 加载列表
     *
     * @param dataCode 0:有数据 1：无数据 2：错误
     */
    protected void loadMoreList(int dataCode) {
        switch (dataCode) {
            case 0:
                onHasDataEvent(2);
                break;
            case 1:
                onNoDataEvent(2);
                break;
            case 2:
                onNoDataError(2);
                break;
        }
        if (mData.size() == 0) {
            onNoAllDataEvent();
        } else {
            onHasAllDataEvent();
        }
    }

    /**
     * 有数据的处理
     *
     * @param code
     */
    protected void onHasDataEvent(int code) {
        // Any data switches the frame to the content view before the rows are applied.
        loadFrameLayout.showContentView();
        switch (code) {
            case 0:
                onHasDataEventForUpdate();
                break;
            case 1:
                onHasDataEventForRefresh();
                break;
            case 2:
                onHasDataEventForLoadMore();
                break;
        }
    }

    /**
     * 更新有数据处理
     */
    protected void onHasDataEventForUpdate() {
        if (adapter != null) {
            // Update and refresh both replace all rows with list; load more appends instead.
            adapter.replaceAll(list);
        }
    }

    /**
     * 刷新有数据处理
     */
    protected void onHasDataEventForRefresh() {
        if (adapter != null) {
            adapter.replaceAll(list);
        }
    }

    /**
     * 加载有数据处理
     */
    protected void onHasDataEventForLoadMore() {
        if (adapter != null) {
            adapter.addAll(list);
        }
    }

    /**
     * 所有列表有数据的处理
     */

    protected void onHasAllDataEvent() {

    }

    /**
     * 无数据的处理
     *
     * @param code
     */
    protected void onNoDataEvent(int code) {
        switch (code) {
            case 0:
                onNoDataEventForUpdate();
                break;
            case 1:
                onNoDataEventForRefresh();
                break;
            case 2:
                onNoDataEventForLoadMore();
                break;
        }
    }

    public String getNoDataForUpdate() {
        return noDataForUpdate;
    }

    /**
     * 更新无数据处理
     */
    protected void onNoDataEventForUpdate() {
        if (adapter != null) {
            // An empty update clears the old rows; the empty view is then shown only if mData is
            // also empty and isShowImageNone is set.
            adapter.clear();
        }
        if (isShowNoDataMsg1) {
            commomUtil.showToast(getNoDataForUpdate());
        }
        if (mData.size() == 0) {
            if (isShowImageNone) {
                loadFrameLayout.showEmptyView();
            } else {
                loadFrameLayout.showContentView();
            }
        }
    }

    public String getNoDataForRefresh() {
        return noDataForRefresh;
    }

    /**
     * 刷新无数据处理
     */
    protected void onNoDataEventForRefresh() {
        if (adapter != null) {
            adapter.clear();
        }
        if (isShowNoDataMsg2) {
            commomUtil.showToast(getNoDataForRefresh());
        }
        if (mData.size() == 0) {
            if (isShowImageNone) {
                loadFrameLayout.showEmptyView();
            } else {
                loadFrameLayout.showContentView();
            }
        }
    }

    public String getNoDataForLoadMore() {
        return noDataForLoadMore;
    }

    /**
     * 加载无数据处理
     */
    protected void onNoDataEventForLoadMore() {
        // Unlike update and refresh, an empty load more keeps the rows already shown and only
        // shows a toast.
        if (isShowNoDataMsg3) {
            commomUtil.showToast(getNoDataForLoadMore());
        }
    }

    /**
     * 所有列表无数据的处理
     */

    protected void onNoAllDataEvent() {

    }

    /**
     * 错误的处理
     *
     * @param code
     */
    protected void onNoDataError(int code) {
        switch (code) {
            case 0:
                onNoDataErrorForUpdate();
                break;
            case 1:
                onNoDataErrorForRefresh();
                break;
            case 2:
                onNoDataErrorForLoadMore();
                break;
        }
    }

    /**
     * 更新错误处理
     */
    protected void onNoDataErrorForUpdate() {
        // After an error the adapter keeps its rows unless list holds items, which then replace
        // them.
        if (!(list.isEmpty())) {
            adapter.replaceAll(list);
        }
        if (mData.size() == 0) {
            if (isShowImageNone) {
                loadFrameLayout.showEmptyView();
            } else {
                loadFrameLayout.showContentView();
            }
        }
    }

    /**
     * 刷新错误处理
     */
    protected void onNoDataErrorForRefresh() {

    }

    /**
     * 加载错误处理
     */
    protected void onNoDataErrorForLoadMore() {

    }

    /**
     * 初始化bottom
     */
    protected void initBottom() {
        // Null when the fragment layout has no such id; the cast accepts null.
        default_bottom = (LinearLayout) view.findViewById(R.id.default_bottom);
        viewStubBottom = view.findViewById(R.id.ViewStub);
    }

    /**
     * @throws
     * @Title: initCoverBottom
     * @Description: 初始化悬浮底部
     * @param:
     * @return: void
     */
    protected void initCoverBottom() {
        // Floating bottom area looked up from the root view; null when the layout lacks
        // R.id.default_bottom2.
        default_bottom2 = (LinearLayout) view.findViewById(R.id.default_bottom2);
    }

    /***
     * 初始化顶部
     */
    protected void initTop() {
        // Looks up the top area and its stub from the root view; either is null when the layout
        // lacks the id.
        default_top = (RelativeLayout) view.findViewById(R.id.default_top);
        viewStubTop = view.findViewById(R.id.viewStubTop);
    }
}
