/*
 * Supplies a RecyclerView with a two-column vertical staggered layout as the child of the pull
 * container. Callers set its adapter through getRefreshableView.
 */
package com.elnolin.org.base.circle.view.pulltorefresh.grid;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.elnolin.org.base.circle.view.pulltorefresh.PullToRefreshBase;

/**
 * 两列瀑布流,可下拉刷新
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshStaggeredGridView(Context context) {
        super(context);
    }

    public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        // Span count 2, vertical orientation. This view's canScrollVertically answers drive the
        // base class's top and bottom edge checks.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        return recyclerView;
    }
}
