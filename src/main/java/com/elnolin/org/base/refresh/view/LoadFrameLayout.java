package com.elnolin.org.base.refresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnolin.org.R;

/**
 * Holds a list screen's content (the layout given to setContentView, or the child written inside
 * it in XML) and its empty view (R.layout.load_frame_layout: a pull-to-refresh R.id.refreshLayoutEmpty
 * around an R.id.image and an R.id.text), and shows one of the two.
 */
public class LoadFrameLayout extends FrameLayout {

    public View contentView;
    public View emptyView;

    public LoadFrameLayout(Context context) {
        this(context, null);
    }

    public LoadFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = LayoutInflater.from(context).inflate(R.layout.load_frame_layout, this, false);
        emptyView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        addView(emptyView);
    }

    /** Puts layoutId in place of the current content. */
    public void setContentView(int layoutId) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(contentView, 0);
        if (emptyView.getParent() == null) {
            addView(emptyView);
        }
    }

    public void showContentView() {
        if (contentView != null) contentView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    public void showEmptyView() {
        if (contentView != null) contentView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
    }
}
