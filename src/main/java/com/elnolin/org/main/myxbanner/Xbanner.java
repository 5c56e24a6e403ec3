/*
 * Full-width picture banner built on XbannerPager. Each page is an ImageView created in code,
 * filled by the caller's adapter, and taps are forwarded to the caller's listener.
 */
package com.elnolin.org.main.myxbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Full-width image banner of the home page: each page is an ImageView that the adapter fills.
 */
public class Xbanner extends XbannerPager {

    private XBannerAdapter mAdapter;
    private OnItemClickListener onItemClickListener;

    public interface XBannerAdapter {
        void loadBanner(Xbanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(Xbanner banner, int position);
    }

    public Xbanner(Context context) {
        this(context, null);
    }

    public Xbanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebinds the existing pages through refresh when setData has already run; otherwise the
     * adapter takes effect once setData creates pages.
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
        ImageView image = new ImageView(getContext());
        // CENTER_CROP fills the whole page and crops the image's overflow instead of leaving bars.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    protected void bindItem(View item, Object model, int position) {
        // With no adapter set, the page stays an empty ImageView.
        if (mAdapter != null) {
            mAdapter.loadBanner(this, model, item, position);
        }
    }

    @Override
    protected void clickItem(int position) {
        // Does nothing until setOnItemClickListener has been called.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
    }
}
