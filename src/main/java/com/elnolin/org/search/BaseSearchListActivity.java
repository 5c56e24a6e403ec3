/*
 * Base screen for a searchable, paged list. Subclasses supply the item class, request parameters,
 * list setup and adapter. Typing in the title's edit field resets paging and requests page 1 from
 * url. Pull refresh and load more go through getThreadType too. One shared handler routes each
 * response, by the request type it recorded, to update, refresh or load-more handling. The page
 * listener keeps page and oldPage in step, so a failed or empty page rolls back.
 */
package com.elnolin.org.search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBaseAdapter;
import com.elnolin.org.base.circle.app.CcHandler;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.view.edittext.ClearEditText;
import com.elnolin.org.base.circle.view.pulltorefresh.PullToRefreshBase;
import com.elnolin.org.base.circle.view.pulltorefresh.PullToRefreshListView;
import com.elnolin.org.base.listener.OnPageChangedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchListActivity<T> extends BaseActivity {
    protected ImageButton back;
    protected ClearEditText search;
    protected TextView text_title, text_no;
    protected PullToRefreshListView listView;
    protected CcBaseAdapter adapter;
    protected LinearLayout default_bg;
    protected ImageView img_none;
    protected String url;
    /**
     * Each request overwrites this with the subclass's setParam() result, so a value set through
     * the setter is replaced before any request is sent.
     */
    private String param = "";
    protected int page = 1;
    /**
     * Last page that loaded with data. page falls back to it when a request fails or returns
     * nothing.
     */
    protected int oldPage = page;
    protected int pageSize = 20;
    protected List<T> list = new ArrayList<T>();
    Class<T> cls = null;
    /**
     * Prototype instance passed to getCcObjectList with each request. It is null if
     * initDefaultData could not create it.
     */
    T obj = null;
    Dialog threadDialg;

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public void initDefaultData(Intent intent) {
        cls = initObject();
        try {
            // Class.newInstance needs an accessible no-argument constructor. Any exception leaves
            // obj null instead of stopping the screen.
            obj = cls.newInstance();
        } catch (Exception e) {
            obj = null;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.default_search);
        default_bg = (LinearLayout) initView(R.id.all_bg);
    }

    @Override
    public void initView() {
        initTitleView(0, null);
        titleLayout.initLeftImageView(0, null);
        titleLayout.initCenterEditTextView2();
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.getRefreshableView().setDividerHeight(0);
        commomUtil.initIndicatorPullToRefresh(listView);
        img_none = (ImageView) findViewById(R.id.img_none);
        // Pulling stays off until a subclass calls setListViewStart or setListViewBoth.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        search = titleLayout.title_center_edit2;
        search.addTextChangedListener(filterTextWatcher);
        text_no = (TextView) findViewById(R.id.text_no);
        text_title = (TextView) findViewById(R.id.text_title);
        // setListView runs before the adapter exists. A null adapter from setListViewAdapter is
        // simply not attached.
        setListView();
        adapter = setListViewAdapter();
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    protected TextWatcher filterTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every text change calls filterData, so each edit to a non-empty term sends a new
            // request.
            filterData(s.toString());
        }
    };

    protected abstract void setListView();

    protected String editStr = "";

    protected void filterData(String filterStr) {
        editStr = filterStr;
        // Empty text sends no request. It hides the no-result views and empties the adapter.
        if (!CcStringUtil.checkNotEmpty(filterStr)) {
            text_no.setVisibility(View.GONE);
            img_none.setVisibility(View.GONE);
            adapter.clear();
        } else {
            // A new search term starts again from page 1.
            page = 1;
            oldPage = 1;
            getThreadType(0, true);
        }
    }

    protected abstract CcBaseAdapter setListViewAdapter();

    public void setListViewStart(PullToRefreshBase.OnRefreshListener onRefreshListener) {
        if (onRefreshListener != null) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setOnRefreshListener(onRefreshListener);
        }
    }

    public void setListViewBoth(PullToRefreshBase.OnRefreshListener2 onRefreshListener) {
        if (onRefreshListener != null) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setOnRefreshListener(onRefreshListener);
        }
    }

    @Override
    public void getData() {
    }

    /**
     * requestType: 0 initial load, 1 pull-down refresh, 2 pull-up load more
     */
    public void getThreadType(int requestType, boolean needShowLoadDailog) {
        // Type 1 resets to page 1, and type 2 moves one page on. Type 0 keeps whatever page the
        // caller set. For example, with page 3, a pull-up sends page 4, and an empty answer puts
        // page back to oldPage 3.
        switch (requestType) {
            case 1:
                page = 1;
                break;
            case 2:
                page += 1;
                break;
            default:
                break;
        }
        param = setParam();
        // If the subclass returns an empty parameter string, no request is sent and the refresh
        // indicator is closed at once.
        if (CcStringUtil.checkNotEmpty(param)) {
            if (needShowLoadDailog) {
                threadDialg = commomUtil.showLoadDialog();
                handler.setDialog(threadDialg);
            }
            // The request type is stored on the shared handler so dealMessage can pick the right
            // list method when the answer arrives.
            handler.arg1 = requestType;
            baseInterface.getCcObjectList(url, param, obj, handler);
        } else {
            listView.onRefreshComplete();
        }
    }

    abstract protected String setParam();

    abstract protected Class<T> initObject();

    @Override
    public void registerReceivers() {

    }

    @Override
    public void doAction() {

    }

    CcHandler handler = new CcHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Ends the pull indicator for every message before the base class handles it.
            listView.onRefreshComplete();
            super.handleMessage(msg);
        }

        @Override
        public void hasNoNet() {
            // Only refresh and load-more requests roll back page when there is no network. An
            // initial load has nothing to restore.
            if (arg1 > 0)
                onPageChangedListener.setOnPageChangeFail();
        }

        @Override
        public void dealMessage(Message msg) {
            // Each request type gets its own list method and failure toast text.
            switch (arg1) {
                case 0:
                    updateList(msg.obj, "数据获取失败");
                    break;
                case 1:
                    refreshList(msg.obj, "刷新失败");
                    break;
                case 2:
                    loadMoreList(msg.obj, "数据加载失败");
                    break;
            }
        }
    };

    protected void updateList(Object result, String failMsg) {
        if (result == null) {
            showToast(failMsg);
        } else {
            list = (List<T>) result;
            adapter.update(list);
        }
        // The no-result image appears only when both the adapter and the latest result are empty.
        if (adapter.getCount() == 0 && (list == null || list.size() == 0)) {
            img_none.setVisibility(View.VISIBLE);
        } else {
            img_none.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the adapter contents through adapter.refresh. It reports the result size so page
     * settles at 1, or is restored on failure.
     */
    protected void refreshList(Object result, String failMsg) {
        if (result == null) {
            if (onPageChangedListener != null) {
                onPageChangedListener.setOnPageChangeFail();
            }
            showToast(failMsg);
        } else {
            list = (List<T>) result;
            if (onPageChangedListener != null) {
                onPageChangedListener.setOnPageChangeSuccess(list.size());
            }
            adapter.refresh(list);
        }
        if (adapter.getCount() == 0 && (list == null || list.size() == 0)) {
            img_none.setVisibility(View.VISIBLE);
        } else {
            img_none.setVisibility(View.GONE);
        }
    }

    protected void loadMoreList(Object result, String failMsg) {
        if (result == null) {
            if (onPageChangedListener != null) {
                onPageChangedListener.setOnPageChangeFail();
            }
            showToast(failMsg);
        } else {
            // list holds only the newest page, not everything loaded so far. The adapter's
            // loadMore is what adds the rows to the displayed list.
            list = (List<T>) result;
            if (onPageChangedListener != null) {
                onPageChangedListener.setOnPageChangeSuccess(list.size());
            }
            list = (List<T>) result;
            adapter.loadMore(list);
        }
        if (adapter.getCount() == 0 && (list == null || list.size() == 0)) {
            img_none.setVisibility(View.VISIBLE);
        } else {
            img_none.setVisibility(View.GONE);
        }
    }

    OnPageChangedListener onPageChangedListener = new OnPageChangedListener() {
        @Override
        public void setOnPageChangeSuccess(int size) {
            // A size of 0 means the requested page was past the end, so page reverts. Otherwise
            // oldPage catches up. For example, with oldPage 2 and page 3, 20 items set oldPage to
            // 3, while 0 items set page back to 2.
            if (size == 0) {
                page = oldPage;
            } else {
                oldPage = page;
            }
        }

        @Override
        public void setOnPageChangeFail() {
            // Any failure undoes the page change made in getThreadType, so the next load more asks
            // for the same page again.
            page = oldPage;
        }
    };
}
