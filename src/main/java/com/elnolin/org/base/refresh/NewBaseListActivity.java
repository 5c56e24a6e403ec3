/*
 * Base activity for pull-to-refresh list screens. Subclasses set the adapter and flags through
 * getter hooks, and initView builds the views in a fixed order. Results come through httpHandler
 * or callHttpBack, tagged with a request kind (0 update, 1 refresh, 2 load more) and a data code
 * (0 data, 1 none, 2 error). updateList, refreshList and loadMoreList route each pair to
 * overridable handlers that fill the adapter from list and switch LoadFrameLayout between its
 * content and empty views. The shared list field carries the latest page to those handlers, while
 * mData decides the whole-screen has-data or no-data event.
 */
package com.elnolin.org.base.refresh;

import android.content.Intent;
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
import com.elnolin.org.base.circle.view.pulltorefresh.grid.PullToRefreshStaggeredGridView;
import com.elnolin.org.base.commom.CommomUtil;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.view.CcClassicsFooter;
import com.elnolin.org.base.refresh.view.CcClassicsHeader;
import com.elnolin.org.base.refresh.view.LoadFrameLayout;
import com.elnolin.org.base.util.permission.PermissionActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the row type handed to SuperAdapter. Subclasses must implement getShowTitle, getListAdapter
 * and initOtherView, and they override the other getters to change the defaults.
 */
public abstract class NewBaseListActivity<T> extends PermissionActivity {

    /** 请求的url */
    protected String url = "";

    /** 请求的参数 */
    protected Object[] params = new Object[]{};
    /** 上拉加载时最后一个数据id */
    protected String lastId = "0";

    /**
     * 加载列表数据
     */
    protected List<T> mData = new ArrayList<T>();
    /**
     * Holds only the most recent page. callHttpBack clears it first, dealMessage replaces it, and
     * the has-data handlers copy it into the adapter. The empty-view and whole-screen checks read
     * mData instead.
     */
    protected List<T> list = new ArrayList<T>();

    protected SuperAdapter<T> adapter;

    protected boolean isCache = false;// 控制是否不刷新


    /**
     * When false, a no-data result keeps the content view visible instead of the empty view.
     * initListView also skips initEmpty when a refresh layout exists.
     */
    protected boolean isShowImageNone = true;
    protected boolean isShowErrorMsg = true;
    /**
     * The three no-data flags gate the toast for update, refresh and load more respectively; they
     * default to off, on, on.
     */
    protected boolean isShowNoDataMsg1 = false;
    protected boolean isShowNoDataMsg2 = true;
    protected boolean isShowNoDataMsg3 = true;
    protected boolean isShowTitle = false;//不显示titleView
    protected ListType listType = ListType.ListView;

    protected View emptyView;
    protected TextView emptyTextView;
    protected ImageView emptyImageView;
    protected View contentView;
    protected View viewList;
    protected RefreshLayout refreshLayout;
    /**
     * Lives inside the empty view and stays null unless initEmpty runs, which is why every use of
     * it is null-checked.
     */
    protected RefreshLayout refreshLayoutEmpty;
    protected LoadFrameLayout loadFrameLayout;

    protected LinearLayout default_bottom;
    protected LinearLayout default_bottom2;
    protected RelativeLayout default_top;
    protected ViewStub viewStubBottom;
    protected ViewStub viewStubTop;

    /**
     * Maps each list kind to the content layout that initListView inflates when
     * getContentViewLayoutId returns 0.
     */
    public enum ListType {
        ListView(R.layout.layout_refresh), RecylerView(R.layout.layout_refresh_recyclerview), GridView(R.layout.layout_refresh_gridview);
        public int contentId;

        ListType(int contentId) {
            this.contentId = contentId;
        }
    }

    @Override
    public void setRootView() {
        // Every subclass shares this root layout, which must contain the loadFrameLayout,
        // default_top, viewStubTop, default_bottom, ViewStub and default_bottom2 ids looked up
        // later.
        setContentView(R.layout.default_refresh);
    }

    /**
     * 0 means "use listType.contentId"; initListView substitutes that default.
     */
    protected int contentViewLayoutId = 0;

    /**
     * Copies each hook's value into its field once. It runs first in initView because initListView
     * reads listType, contentViewLayoutId and isShowImageNone, and changing a getter's result
     * afterwards has no effect.
     */
    protected void initDefaultParams() {
        isShowImageNone = getShowImageNone();
        isShowTitle = getShowTitle();
        listType = getListType();
        isShowErrorMsg = getShowErrorMsg();
        isShowNoDataMsg1 = getShowNoDataMsg1();
        isShowNoDataMsg2 = getShowNoDataMsg2();
        isShowNoDataMsg3 = getShowNoDataMsg3();
        contentViewLayoutId = getContentViewLayoutId();
    }

    protected void initHead() {
        initTitleView();
    }

    public abstract boolean getShowTitle();

    public boolean getShowImageNone() {
        return true;
    }

    ;

    public boolean getShowErrorMsg() {
        return true;
    }

    ;

    public boolean getShowNoDataMsg1() {
        return false;
    }

    ;

    public boolean getShowNoDataMsg2() {
        return true;
    }

    ;

    public boolean getShowNoDataMsg3() {
        return true;
    }

    ;

    public ListType getListType() {
        return ListType.ListView;
    }

    ;

    public int getContentViewLayoutId() {
        return 0;
    }

    ;

    /**
     * Called once in initView after the views exist; a null return leaves the list without an
     * adapter.
     */
    protected abstract SuperAdapter getListAdapter();

    @Override
    public void initDefaultData(Intent intent) {
    }


    /**
     * getArg1() is read as the request kind (0 update, 1 refresh, 2 load more), the same codes as
     * callHttpBack's type, and each callback maps to a data code.
     */
    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void hasError() {
            // Example: a failed load-more request has arg1 2, so it goes to loadMoreList(2), then
            // onNoDataError(2), then onNoDataErrorForLoadMore.
            switch (getArg1()) {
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
            switch (getArg1()) {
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
            // list is replaced before dispatch so that the has-data handlers see the new page.
            list = getList(msg);
            switch (getArg1()) {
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

        @Override
        public void finalMessage(Message msg) {
            // Stops the spinners 300 ms after the result handlers have run, so the list updates
            // before the header or footer closes.
            super.finalMessage(msg);
            switch (getArg1()) {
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
                // Case 1 has no break, so a refresh falls through and also calls finishLoadMore on
                // the main layout.
                case 2:
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(300);
                    }
                    break;
            }
        }
    };

    /**
     * When true, callHttpBack turns load-more on after a page with data and off after an empty
     * one. Both setListView methods reset it to false, so a subclass must set it after calling
     * them.
     */
    protected boolean isLoadMore = false;//控制是否允许上啦

    /**
     * 网络请求结果回调
     * type 0为更新，1为刷新，2为加载更多
     */
    protected void callHttpBack(List<T> addList, int type, Boolean _result) {
        // Cleared up front so that a failed result leaves list empty; onNoDataErrorForUpdate then
        // has nothing to restore.
        list.clear();
        int dataCode = 0;
        // Only data codes 0 and 1 can come from here, so failures reported through callHttpBack
        // reach the no-data handlers, never the error ones. Example: type 2 with _result false
        // goes to loadMoreList(1), which shows the load-more toast if isShowNoDataMsg3 and
        // disables load-more if isLoadMore.
        if (_result) {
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
        // Unlike finalMessage, a refresh here finishes only the refresh animations and leaves
        // load-more alone.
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

    protected void initListView() {

        loadFrameLayout = findViewById(R.id.loadFrameLayout);
        // Example: getContentViewLayoutId returns 0 and listType is GridView, so
        // layout_refresh_gridview is inflated into loadFrameLayout.
        if (contentViewLayoutId == 0) contentViewLayoutId = listType.contentId;
        if (contentViewLayoutId != 0) loadFrameLayout.setContentView(contentViewLayoutId);
        contentView = loadFrameLayout.contentView;
        refreshLayout = loadFrameLayout.findViewById(R.id.refreshLayout);

        // Both gestures start disabled until setListViewStart or setListViewBoth turns them on.
        // Without a refresh layout the empty view shows at once and viewList stays null, so
        // initView attaches no adapter.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            viewList = contentView.findViewById(R.id.list);
            if (isShowImageNone) {
                initEmpty();
            }
            initRefreshHeadAndFooter();
        } else {
            initEmpty();
            loadFrameLayout.showEmptyView();
        }
    }

    protected void initEmpty() {

        // The empty layout must provide the text, image and refreshLayoutEmpty ids. It gets both
        // gestures off; setListViewStart or setListViewBoth turns refresh on later.
        emptyView = loadFrameLayout.emptyView;
        emptyTextView = loadFrameLayout.emptyView.findViewById(R.id.text);
        emptyImageView = loadFrameLayout.emptyView.findViewById(R.id.image);
        refreshLayoutEmpty = loadFrameLayout.emptyView.findViewById(R.id.refreshLayoutEmpty);
        refreshLayoutEmpty.setEnableRefresh(false);
        refreshLayoutEmpty.setEnableLoadMore(false);
    }

    /**
     * Needs refreshLayout to be non-null and is only called from the branch that checked it. The
     * empty layout gets only a header because load-more is never enabled on it.
     */
    protected void initRefreshHeadAndFooter() {
        //刷新头部和尾部的设置
        final CcClassicsHeader refreshHeader = new CcClassicsHeader(baseContext).setSpinnerStyle(SpinnerStyle.Scale);
        final CcClassicsFooter refreshFooter = new CcClassicsFooter(baseContext).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);

        CommomUtil.getIns().setRefreshColor(baseContext, refreshLayout);
        if (refreshLayoutEmpty != null) {
            final CcClassicsHeader refreshHeader2 = new CcClassicsHeader(baseContext).setSpinnerStyle(SpinnerStyle.Scale);
            refreshLayoutEmpty.setRefreshHeader(refreshHeader2);
            CommomUtil.getIns().setRefreshColor(baseContext, refreshLayoutEmpty);
        }
        //头部结束
    }

    /**
     * Order matters: parameters first, then the top, bottom and cover containers, then the list
     * views, then the subclass's initOtherView. The adapter is bound last because viewList only
     * exists after initListView.
     */
    @Override
    public void initView() {
        initDefaultParams();
        if (isShowTitle) {
            initHead();
        }
        initTop();
        initBottom();
        initCoverBottom();
        initListView();
        initOtherView();


        adapter = getListAdapter();
        // The adapter is wired according to the concrete type of the view with id list; any other
        // view type gets no adapter.
        if (adapter != null && viewList != null) {
            if (viewList instanceof ListView) {
                ((ListView) viewList).setAdapter(adapter);
            } else if (viewList instanceof RecyclerView) {
                ((RecyclerView) viewList).setLayoutManager(getLayoutManager());
                ((RecyclerView) viewList).setAdapter(adapter);
            } else if (viewList instanceof PullToRefreshStaggeredGridView) {
                ((PullToRefreshStaggeredGridView) viewList).getRefreshableView().setAdapter(adapter);
            } else if (viewList instanceof GridView) {
                ((GridView) viewList).setAdapter(adapter);
            }
        }
    }


    /**
     * Used only when viewList is a RecyclerView; override for a grid or other layout.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(baseContext);
    }

    /**
     * 开始刷新,上拉刷新
     *
     * @param onRefreshListener
     */
    protected void setListViewStart(final OnRefreshListener onRefreshListener) {
        // A null listener leaves both gestures as they were but still resets isLoadMore.
        if (onRefreshListener != null) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(onRefreshListener);
            if (refreshLayoutEmpty != null) {
                refreshLayoutEmpty.setEnableRefresh(true);
                refreshLayoutEmpty.setEnableLoadMore(false);
                refreshLayoutEmpty.setOnRefreshListener(onRefreshListener);
            }
        }
        isLoadMore = false;
    }

    /**
     * 开始双向刷新
     * @param onRefreshListener
     */
    protected void setListViewBoth(final OnRefreshLoadMoreListener onRefreshListener) {
        // The main layout gets both gestures. The empty layout gets only refresh, through a
        // wrapper that forwards onRefresh to the same listener.
        if (onRefreshListener != null) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnRefreshLoadMoreListener(onRefreshListener);
            if (refreshLayoutEmpty != null) {
                refreshLayoutEmpty.setEnableRefresh(true);
                refreshLayoutEmpty.setEnableLoadMore(false);
                refreshLayoutEmpty.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        onRefreshListener.onRefresh(refreshlayout);
                    }
                });
            }
        }
        isLoadMore = false;
    }

    @Override
    public void getData() {
        // Shows the refresh animation on the main layout, which makes the listener set by
        // setListViewStart or setListViewBoth run. This needs a refreshLayout found by
        // initListView.
        refreshLayout.autoRefresh();
    }

    public void test() {
    }

    ;

    public void getLocalThreadType(final int type, final boolean isShow) {
    }

    /**
     * 更新刷新列表
     * dataCode 固定值 0为有数据，1为无数据，2为故障
     *
     * @param dataCode
     */
    protected void updateList(int dataCode) {
        // Example: dataCode 0 goes to onHasDataEvent(0), which shows the content view and replaces
        // the adapter rows. The mData check below then still fires onNoAllDataEvent if mData is
        // empty.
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
        if (mData.size() == 0) {
            onNoAllDataEvent();
        } else {
            onHasAllDataEvent();
        }
    }

    /**
     * 有新的刷新列表
     * dataCode 固定值 0为有数据，1为无数据，2为故障
     *
     * @param dataCode
     */
    protected void refreshList(int dataCode) {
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
     * 更多的加载列表
     * dataCode 固定值 0为有数据，1为无数据，2为故障
     *
     * @param dataCode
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



    //----------------------------------------- 处理有数据情况下事件---------------------------------------------//

    /**
     * 处理有数据情况下事件,统一入口，可以直接使用此处，不需要使用protected void onHasDataEventForUpdate此方式
     * 处理有数据情况下事件，只执行一次，在更新，刷新，加载更多的基础上去判断
     */
    protected void onHasDataEvent(int code) {
        // Showing the content view first hides any empty view left by an earlier no-data result.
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
     * 非用户刷新，只有去网络请求数据且有值的情况下才执行
     */
    protected void onHasDataEventForUpdate() {
        // Update and refresh replace all rows with the new page, while load more appends. Example:
        // after a first page of 10 rows, a load-more page of 10 gives 20 rows.
        adapter.replaceAll(list);
    }

    /**
     * 下拉刷新,只有去网络请求数据且有值的情况下才执行
     */
    protected void onHasDataEventForRefresh() {
        adapter.replaceAll(list);
    }

    /**
     * 上拉加载，只有去网络请求数据且有值的情况下才执行
     */
    protected void onHasDataEventForLoadMore() {
        adapter.addAll(list);
    }

    //----------------------------------------- 处理无数据情况下事件---------------------------------------------//

    /**
     * 统一入口，可以直接使用此处，不需要使用protected void onNoDataEventForUpdate此方式
     * 处理无数据情况下的事件,只会执行一次，在更新，刷新，加载更多的基础上去判断
     */
    protected void onNoDataEvent(int code) {
        // Same dispatch by request kind as onHasDataEvent, but the content view is not shown
        // first; each handler chooses the view itself.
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

    /**
     * The toast text is private, so override the getter to change it.
     */
    private String noDataForUpdate = "暂无内容";

    public String getNoDataForUpdate() {
        return noDataForUpdate;
    }

    /**
     * 非用户刷新,只有去网络请求无数据的情况下才执行
     */
    protected void onNoDataEventForUpdate() {
        // An update with no data empties the list even if it had rows. The empty view replaces the
        // content only while mData is empty and isShowImageNone is on.
        if (adapter != null) adapter.clear();
        if (isShowNoDataMsg1)
            commomUtil.showToast(getNoDataForUpdate());

        if (mData.size() == 0) {
            if (isShowImageNone) {
                loadFrameLayout.showEmptyView();
            } else {
                loadFrameLayout.showContentView();
            }
        }
    }

    private String noDataForRefresh = "已经是最新...";

    public String getNoDataForRefresh() {
        return noDataForRefresh;
    }

    /**
     * 下拉刷新,只有去网络请求无数据的情况下才执行
     */
    protected void onNoDataEventForRefresh() {
        // Same as the update case; the toast is gated by isShowNoDataMsg2.
        adapter.clear();
        if (isShowNoDataMsg2)
            commomUtil.showToast(getNoDataForRefresh());
        if (mData.size() == 0) {
            if (isShowImageNone) {
                loadFrameLayout.showEmptyView();
            } else {
                loadFrameLayout.showContentView();
            }
        }
    }

    private String noDataForLoadMore = "已经到最后...";

    public String getNoDataForLoadMore() {
        return noDataForLoadMore;
    }

    /**
     * 上拉加载,只有去网络请求无数据的情况下才执行
     */
    protected void onNoDataEventForLoadMore() {
        // Load more with no data keeps the rows already shown and only shows the toast.
        if (isShowNoDataMsg3)
            commomUtil.showToast(getNoDataForLoadMore());
    }

    /**
     * 全盘无数据状态，什么都无能做
     */
    protected void onNoAllDataEvent() {

    }

    /**
     * 全盘有数据状态，进行有数据状态处理
     */
    protected void onHasAllDataEvent() {

    }
// ----------------------------------------------网络故障状态----------------------------------------------

    /**
     * 网络访问故障-统一入口，可以直接使用此处，不需要使用protected void onNoDataErrorForUpdate此方式
     */

    protected void onNoDataError(int code) {
        // Reached only through httpHandler.hasError with data code 2, and dispatched by request
        // kind.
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
     * 非用户刷新故障处理
     */
    protected void onNoDataErrorForUpdate() {
        //若之前有值则继续显示先前值
        if (!list.isEmpty()) adapter.replaceAll(list);
        // As in the no-data case, the empty view is chosen only while mData is empty.
        if (mData.size() == 0) {
            if (isShowImageNone) {
                loadFrameLayout.showEmptyView();
            } else {
                loadFrameLayout.showContentView();
            }
        }
    }

    /**
     * 用户下拉刷新故障处理
     */
    protected void onNoDataErrorForRefresh() {
    }

    /**
     * 加载更多故障处理
     */
    protected void onNoDataErrorForLoadMore() {
    }

    /**
     * 用户进行其他操作使用，如：点击事件
     */
    protected abstract void initOtherView();

    /**
     * inti:底部初始化 -define:XML中自定义插入框的id
     */
    protected void initBottom() {
        // The bottom container and the ViewStub are left for subclasses to fill or inflate.
        default_bottom = (LinearLayout) this
                .findViewById(R.id.default_bottom);
        viewStubBottom = (ViewStub) this.findViewById(R.id.ViewStub);
    }

    /**
     * inti:遮盖底布局事件
     */
    protected void initCoverBottom() {
        // A second bottom container from the root layout, stored for subclasses to use.
        default_bottom2 = (LinearLayout) this
                .findViewById(R.id.default_bottom2);
    }

    /**
     * inti:头布局初始化 -define:XML中自定义插入框的id
     */
    protected void initTop() {
        // The top container and its ViewStub, looked up the same way as the bottom ones.
        default_top = (RelativeLayout) this
                .findViewById(R.id.default_top);
        viewStubTop = (ViewStub) this
                .findViewById(R.id.viewStubTop);
    }
}
