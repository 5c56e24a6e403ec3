/*
 * A vertical container holding a header label, a scrolling view supplied by the subclass, and a
 * footer label. When the inner view cannot scroll further up and the finger moves down past the
 * touch slop, the header takes over the drag; in BOTH mode an upward drag at the bottom takes the
 * footer. The label switches from pull text to release text once the drag passes 60 dp. Releasing
 * beyond that shows the refreshing text, calls the listener, and ignores all touches until
 * onRefreshComplete hides both labels.
 */
package com.elnolin.org.base.circle.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载的容器:头部提示、可滚动的 view、尾部提示。
 * 在 view 顶端下拉(或底端上拉)超过一定距离后松手,即回调刷新(或加载),直到 onRefreshComplete。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * DISABLED blocks pulling, PULL_FROM_START allows only the header, and BOTH also allows the
     * footer.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    public interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    /**
     * Package-private so subclasses in this package can use it directly; it is assigned once in
     * the constructor.
     */
    T mRefreshableView;
    private final LoadingLayout mHeaderLayout, mFooterLayout;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener mOnRefreshListener;
    private OnRefreshListener2 mOnRefreshListener2;
    private final int mTouchSlop;
    /**
     * 60 dp in pixels (180 px at density 3). A pull must go strictly further than this to trigger
     * a refresh.
     */
    private final int mRefreshDistance;
    private float mInitialY;
    /**
     * The label currently being dragged: the header, the footer, or null when no pull is in
     * progress.
     */
    private LoadingLayout mPulling;
    /**
     * True from release-to-refresh until onRefreshComplete; while set, both touch handlers return
     * false.
     */
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        // Called from this constructor before the subclass's own field initialisers have run, so
        // implementations must not rely on those fields.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the inner view all the height the labels leave; hidden
        // labels take none.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Only one listener kind is kept at a time; setting one clears the other.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * If either side is excluded, one label is returned: (true,false) gives the header, while
     * (false,true) and (false,false) both give the footer. With both sides, a LoadingLayout that
     * is never added to the layout forwards each setter to both labels.
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        if (!includeStart || !includeEnd) {
            return includeStart ? mHeaderLayout : mFooterLayout;
        }
        return new LoadingLayout(getContext()) {
            @Override
            public void setPullLabel(CharSequence label) {
                mHeaderLayout.setPullLabel(label);
                mFooterLayout.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                mHeaderLayout.setRefreshingLabel(label);
                mFooterLayout.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                mHeaderLayout.setReleaseLabel(label);
                mFooterLayout.setReleaseLabel(label);
            }

            @Override
            public void setLoadOkLabel(CharSequence label) {
                mHeaderLayout.setLoadOkLabel(label);
                mFooterLayout.setLoadOkLabel(label);
            }
        };
    }

    /**
     * Clearing the flag makes touches work again and both labels are hidden; their texts are left
     * unchanged.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderLayout.setVisibility(GONE);
        mFooterLayout.setVisibility(GONE);
    }

    private boolean isReadyForPullStart() {
        // canScrollVertically(-1) being false means the inner view is already at its top.
        return mMode != Mode.DISABLED && !mRefreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullEnd() {
        return mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, returning false leaves every touch with the inner view.
        if (mRefreshing) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mPulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves down. With a 24 px slop, a move 30 px down
                // at the top of the list picks the header and returns true, which routes the rest
                // of the gesture to onTouchEvent with mInitialY and mPulling already set.
                float dy = ev.getY() - mInitialY;
                if (dy > mTouchSlop && isReadyForPullStart()) {
                    mPulling = mHeaderLayout;
                } else if (dy < -mTouchSlop && isReadyForPullEnd()) {
                    mPulling = mFooterLayout;
                }
                return mPulling != null;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Refusing events while refreshing or disabled lets a parent view handle them instead.
        if (mRefreshing || mMode == Mode.DISABLED) return false;
        float dy = ev.getY() - mInitialY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 列表为空(没有子 view 接收触摸)时也能拉
                mInitialY = ev.getY();
                mPulling = null;
                // Returning true on DOWN is what keeps the following MOVE and UP events coming to
                // this handler.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A gesture that reached here without being intercepted picks its direction with
                // the same slop and edge checks. Until one applies, events are consumed and
                // nothing is shown.
                if (mPulling == null) {
                    if (dy > mTouchSlop && isReadyForPullStart()) {
                        mPulling = mHeaderLayout;
                    } else if (dy < -mTouchSlop && isReadyForPullEnd()) {
                        mPulling = mFooterLayout;
                    } else {
                        return true;
                    }
                }
                mPulling.setVisibility(VISIBLE);
                // The text follows distance in either direction: with a 180 px threshold, a 120 px
                // drag shows pullLabel and a 200 px drag shows releaseLabel. Only the label
                // changes; the layout itself is not offset.
                mPulling.show(Math.abs(dy) > mRefreshDistance ? mPulling.releaseLabel : mPulling.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling == null) return true;
                // Only a real lift past the threshold refreshes. CANCEL or a short lift just hides
                // the label.
                if (Math.abs(dy) > mRefreshDistance && ev.getAction() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    mPulling.show(mPulling.refreshingLabel);
                    // true means the header, which picks onPullDownToRefresh on the two-method
                    // listener; the single-method listener is called for either side. With no
                    // listener set, mRefreshing stays true until onRefreshComplete.
                    callRefresh(mPulling == mHeaderLayout);
                } else {
                    mPulling.setVisibility(GONE);
                }
                mPulling = null;
                return true;
        }
        return true;
    }

    private void callRefresh(boolean fromStart) {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * A centred TextView with 12 dp vertical padding that starts hidden. Its labels default to
     * empty strings, so an unconfigured pull shows an empty padded row.
     */
    static class LoadingLayout extends TextView implements ILoadingLayout {
        CharSequence pullLabel = "", refreshingLabel = "", releaseLabel = "", loadOkLabel = "";

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            setText(label);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }

        @Override
        public void setLoadOkLabel(CharSequence loadOkLabel) {
            this.loadOkLabel = loadOkLabel;
        }
    }
}
