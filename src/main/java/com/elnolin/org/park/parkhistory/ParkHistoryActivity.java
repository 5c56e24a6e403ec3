/*
 * Shows the signed-in member's parking records as a paged list with pull-to-refresh and load-more.
 * The base class is given the endpoint, the paging parameters, ParkHistoryModel as the model class
 * and a ParkHistoryAdapter over its shared mData list. initTop puts a custom title bar into the
 * top stub.
 */
package com.elnolin.org.park.parkhistory;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.park.model.ParkHistoryModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * @description: 停车记录
 */
public class ParkHistoryActivity extends NowBaseListActivity<ParkHistoryModel> {

    TextView thisTitle;
    LinearLayout title;

    @Override
    public String getUrl() {
        return "http://api.shop.example/mallapi/park/queryOrderList";
    }

    @Override
    public Object[] getParam() {
        // Flat key/value pairs in order. page and pageSize come from the base class, so each
        // request sends whatever values they hold at call time. status is fixed at 1.
        return new Object[]{
                "memberId", commomUtil.getUserInfoValue("id"),
                "carNumber", "",
                "page", page,
                "size", pageSize,
                "status", 1
        };
    }

    @Override
    protected Class getObjClz() {
        return ParkHistoryModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return true;
    }

    @Override
    protected void initOtherView() {
        titleLayout.setDefault("");

        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        // Both gestures go through getThreadType and differ only in the first argument: 1 for
        // refresh, 2 for load-more.
        setListViewBoth(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getThreadType(2, true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getThreadType(1, true);
            }
        });
    }

    @Override
    protected void initTop() {
        super.initTop();
        // The layout must be set before inflate(), and a ViewStub can be inflated only once, so
        // initTop must not run a second time.
        viewStubTop.setLayoutResource(R.layout.title_new);
        //inflate 方式会在本身的根节点的父节点添加一个View， 用addView 方式则直接是在本身的根节点上添加View
        title = (LinearLayout) viewStubTop.inflate();
        AutoUtils.auto(title);
        thisTitle = (TextView) title.findViewById(R.id.new_title);
        thisTitle.setText("停车记录");
    }

    @Override
    protected SuperAdapter getListAdapter() {
        return new ParkHistoryAdapter(baseContext, mData);
    }

}
