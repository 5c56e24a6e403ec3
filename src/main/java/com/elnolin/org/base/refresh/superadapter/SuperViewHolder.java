/*
 * Binds list rows for SuperAdapter on both RecyclerView and ListView. get() gives a recycled
 * ListView row back its cached holder through the view tag. Views are found by id once and kept in
 * a SparseArray. Setters return this, so calls can be chained. setImageByUrl downloads and decodes
 * on a background thread and posts the bitmap back to the main thread, where a per-view tag
 * decides if it is still wanted.
 */
package com.elnolin.org.base.refresh.superadapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import qqkj.qqkj_data_library.base.network.http.HttpRequestJsonDesKt;

/**
 * Row holder of a SuperAdapter, for RecyclerView and ListView alike (kept as the row's tag). Views
 * are looked up by id once and cached.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * If convertView already carries a holder as its tag, that holder is returned and itemView is
     * ignored. Otherwise itemView is wrapped and the new holder is stored as its tag, so the next
     * getView with this recycled row reuses the same view cache.
     */
    public static SuperViewHolder get(View convertView, View itemView) {
        if (convertView != null && convertView.getTag() instanceof SuperViewHolder) {
            return (SuperViewHolder) convertView.getTag();
        }
        SuperViewHolder holder = new SuperViewHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A failed lookup stores null, and null reads back as a miss. An id that is absent from
        // the row is therefore searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result, for example when an ImageView id is read as a TextView.
        return (T) view;
    }

    public <T extends View> T findViewById(int viewId) {
        return getView(viewId);
    }

    public SuperViewHolder setText(int viewId, CharSequence text) {
        // An id that the row's layout lacks makes the view null, and setText then throws
        // NullPointerException.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public SuperViewHolder setButtonText(int viewId, CharSequence text) {
        Button view = getView(viewId);
        view.setText(text);
        return this;
    }

    public SuperViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public SuperViewHolder setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public SuperViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public SuperViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public SuperViewHolder setViewVisible(int viewId, int visibility) {
        return setVisibility(viewId, visibility);
    }

    public SuperViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public SuperViewHolder setImageByUrl(int viewId, String url) {
        return setImageByUrl(viewId, url, 0);
    }

    /**
     * Shows defaultResId at once, then the picture at url once it has loaded (on the server that
     * mall.backend names, if set). A row reused for another url before then keeps the newer one.
     */
    public SuperViewHolder setImageByUrl(int viewId, final String url, int defaultResId) {
        final ImageView view = getView(viewId);
        // viewId doubles as the tag key. That works because setTag(int, Object) needs an id
        // declared in the app's resources. The tag records which url this view wants now.
        view.setTag(viewId, url);
        if (defaultResId != 0) view.setImageResource(defaultResId);
        else view.setImageDrawable(null);
        // The tag is still updated for an empty or null url, so a download started earlier for
        // another url finds a mismatch and is dropped.
        if (url == null || url.length() == 0) return this;
        final int tagKey = viewId;
        // Each call starts its own thread, with no pooling or cancelling.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(HttpRequestJsonDesKt._backend_url(url)).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream gives null when the bytes are not an image, and the default
                    // picture then stays.
                    if (bitmap == null) return;
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // For example, a row is bound to url A, then reused for url B before A
                            // arrives. The tag now holds B, so the late bitmap for A is discarded.
                            if (url.equals(view.getTag(tagKey))) view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // the default picture stays
                }
            }
        }).start();
        return this;
    }
}
