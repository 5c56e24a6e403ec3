/*
 * Card-style banner built on XbannerPager. It inflates each page from a layout, leaves filling it
 * to the caller's adapter, and forwards page taps to the caller's listener. Side padding on the
 * inner ViewPager lets neighbouring cards show at both edges.
 */
package com.elnolin.org.main.myxbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnolin.org.R;

/**
 * Card banner of the home page (shops, events): each page is a card with an image, a name and a
 * time (layout round_xbanner), the neighbouring cards peeking in at the sides.
 */
public class RoundXbanner extends XbannerPager {

    private XBannerAdapter mAdapter;
    private OnItemClickListener onItemClickListener;

    public interface XBannerAdapter {
        void loadBanner(RoundXbanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(RoundXbanner banner, int position);
    }

    public RoundXbanner(Context context) {
        this(context, null);
    }

    public RoundXbanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 30 dp to pixels; at density 2.0 this gives side = 60 px and a page margin of 20
        // px.
        int side = (int) (30 * context.getResources().getDisplayMetrics().density);
        pager.setPadding(side, 0, side, 0);
        // Turning off clipping lets the previous and next pages draw inside the padding, which is
        // what makes them peek in.
        pager.setClipToPadding(false);
        pager.setPageMargin(side / 3);
    }

    /**
     * refresh rebuilds the pages only when setData has already set an adapter. Calling this before
     * setData just stores the adapter, which then binds the pages setData creates.
     */
    public void setmAdapter(XBannerAdapter adapter) {
        this.mAdapter = adapter;
        refresh();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected View createItem(ViewGroup container) {
        // Inflated without attaching, because the pager's adapter adds the view to the container
        // itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.round_xbanner, container, false);
    }

    @Override
    protected void bindItem(View item, Object model, int position) {
        // Without an adapter the inflated card stays unfilled, but it is still shown and can still
        // be tapped.
        if (mAdapter != null) {
            mAdapter.loadBanner(this, model, item, position);
        }
    }

    @Override
    protected void clickItem(int position) {
        // Taps with no listener set are dropped.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }
}
