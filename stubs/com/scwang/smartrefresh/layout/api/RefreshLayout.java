// Replaces SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout.api), with only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** A view that runs a refresh when pulled down at the top and a load-more when pushed up at the end. */
public interface RefreshLayout {

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setEnableNestedScroll(boolean enabled);

    /** Ends the running refresh after {@code delayed} ms. */
    void finishRefresh(int delayed);

    /** Ends the running load-more after {@code delayed} ms. */
    void finishLoadMore(int delayed);

    void setRefreshHeader(RefreshHeader header);

    void setRefreshFooter(RefreshFooter footer);

    /** Background colour first, then the colour of the header's and footer's text. */
    void setPrimaryColors(int... colors);

    void setOnRefreshListener(OnRefreshListener listener);

    /** Sets one listener for both refresh and load-more. */
    void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Starts a refresh on the main looper as if the user had pulled; false when refresh is off. */
    boolean autoRefresh();
}
