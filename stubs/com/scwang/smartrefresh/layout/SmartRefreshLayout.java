// Replaces SmartRefreshLayout (com.scwang.smartrefresh.layout): a FrameLayout around one content view
// (the list put in it by the layout file) that refreshes when pulled down at the top and loads more
// when pushed up or scrolled to the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int TRIGGER_DP = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private RefreshState state = RefreshState.None;

    /**
     * With no header set, only the content moves while pulling in this stub. SmartRefreshLayout
     * adds a default header when none is set.
     */
    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private float downY;
    /** 1 while pulling down, -1 while pushing up, 0 otherwise. */
    private int dragDirection;
    private float offset;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContent();
            // Scrolled down to the end of a list longer than the screen: load the next page.
            if (state == RefreshState.None && enableLoadMore && content != null
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void setEnableNestedScroll(boolean enabled) {
        // This only sets this view's own nested-scrolling flag. The stub takes drags from
        // onInterceptTouchEvent alone and gets no nested-scroll callbacks, unlike
        // SmartRefreshLayout, which handles them as a nested-scrolling parent.
        setNestedScrollingEnabled(enabled);
    }

    @Override
    public void setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        View view = newHeader.getView();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        view.setVisibility(GONE);
        if (primaryColors != null) {
            newHeader.setPrimaryColors(primaryColors);
        }
    }

    @Override
    public void setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        View view = newFooter.getView();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.setVisibility(GONE);
        if (primaryColors != null) {
            newFooter.setPrimaryColors(primaryColors);
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
        primaryColors = colors;
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None && enableRefresh) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public void finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    setState(RefreshState.RefreshFinish);
                    // RefreshFinish lasts no time here, because reset moves the state straight on
                    // to None. SmartRefreshLayout keeps the header up for the time its onFinish
                    // returns.
                    reset();
                }
            }
        }, Math.max(0, delayed));
    }

    @Override
    public void finishLoadMore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    setState(RefreshState.LoadFinish);
                    // LoadFinish likewise goes straight on to None.
                    reset();
                }
            }
        }, Math.max(0, delayed));
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        moveSpinner(Math.max(triggerDistance(), offset));
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        moveSpinner(-Math.max(triggerDistance(), -offset));
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void reset() {
        // The content jumps back at once in this stub, and startRefresh and startLoadMore jump
        // too. SmartRefreshLayout animates these moves.
        moveSpinner(0);
        setState(RefreshState.None);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    /** The view from the layout file: the first child that is neither header nor footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private int triggerDistance() {
        int height = 0;
        if (offset > 0 && header != null) {
            height = header.getView().getMeasuredHeight();
        } else if (offset < 0 && footer != null) {
            height = footer.getView().getMeasuredHeight();
        }
        return height > 0 ? height : (int) (TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    /** Shifts the content by {@code value} (positive: down, showing the header) and shows the edge views. */
    private void moveSpinner(float value) {
        offset = value;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            place(header.getView(), header.getSpinnerStyle(), value > 0 ? value : 0, true);
        }
        if (footer != null) {
            place(footer.getView(), footer.getSpinnerStyle(), value < 0 ? -value : 0, false);
        }
    }

    private void place(View view, SpinnerStyle style, float gap, boolean top) {
        if (gap <= 0) {
            view.setVisibility(GONE);
            return;
        }
        view.setVisibility(VISIBLE);
        int height = view.getMeasuredHeight();
        if (height <= 0) {
            return;
        }
        if (style == SpinnerStyle.Scale) {
            view.setPivotY(top ? 0 : height);
            view.setScaleY(Math.min(1f, gap / height));
            view.setTranslationY(0);
        } else {
            view.setScaleY(1f);
            view.setTranslationY(top ? gap - height : height - gap);
        }
    }

    private boolean startsDrag(float dy) {
        if (state != RefreshState.None) {
            return false;
        }
        View content = getContent();
        if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
            dragDirection = 1;
        } else if (dy < -touchSlop && enableLoadMore && (content == null || !content.canScrollVertically(1))) {
            dragDirection = -1;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                return dragDirection != 0 || startsDrag(event.getY() - downY);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                return state == RefreshState.None && (enableRefresh || enableLoadMore);
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - downY;
                if (dragDirection == 0 && !startsDrag(dy)) {
                    return true;
                }
                // Half the finger's travel, and only in the direction the drag started.
                float value = dragDirection > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                // The content follows the finger without limit at half its travel here.
                // SmartRefreshLayout damps the pull past the header's height and stops it at a
                // maximum.
                moveSpinner(value);
                boolean armed = Math.abs(value) >= triggerDistance();
                if (dragDirection > 0) {
                    setState(armed ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    setState(armed ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                } else if (dragDirection != 0) {
                    reset();
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }
}
