/*
 * Inflates a row layout once and caches it with a SuperViewHolder that looks up the row's child
 * views. The holder stores itself as the row's tag, so a recycled row gives back the same holder.
 * get chooses between reusing a row and inflating a new one, and records the row's current
 * position on every call. The setters forward to SuperViewHolder and return this, so calls can be
 * chained.
 */
package com.elnolin.org.base.circle.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;

/**
 * Row holder of a CcBaseAdapter, kept as the row's tag and reused with it.
 */
public class CcViewHolder {

    private final View convertView;
    private final SuperViewHolder views;
    private int position;

    private CcViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflating with the parent but without attaching keeps the parent's layout params for the
        // row.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        views = new SuperViewHolder(convertView);
        // The tag is how get later recognises a recycled row.
        convertView.setTag(this);
    }

    public static CcViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        CcViewHolder holder;
        // A recycled view whose tag is something else is not reused; a new row is inflated
        // instead.
        if (convertView != null && convertView.getTag() instanceof CcViewHolder) {
            holder = (CcViewHolder) convertView.getTag();
        } else {
            holder = new CcViewHolder(context, parent, layoutId);
        }
        // Set on reuse too, because a recycled holder still carries the position of the row it
        // showed before.
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public <T extends View> T getView(int viewId) {
        return views.getView(viewId);
    }

    public CcViewHolder setText(int viewId, String text) {
        // The id must name a TextView or one of its subclasses, or the cast fails.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CcViewHolder setViewVisible(int viewId, int visibility) {
        views.setVisibility(viewId, visibility);
        return this;
    }

    public CcViewHolder setViewOnclickListener(int viewId, View.OnClickListener listener) {
        views.setOnClickListener(viewId, listener);
        return this;
    }

    public CcViewHolder setImageByUrl(int viewId, String url) {
        views.setImageByUrl(viewId, url);
        return this;
    }

    public CcViewHolder setImageByUrl(int viewId, String url, int defaultResId) {
        views.setImageByUrl(viewId, url, defaultResId);
        return this;
    }
}
