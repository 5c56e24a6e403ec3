/*
 * Loads an image from an http(s) URL or a local file path into an ImageView without blocking the
 * main thread. Every display overload ends in the int version. That version shows the optional
 * placeholder, tags the view with the requested url, and hands decoding to a three-thread pool.
 * The decoded bitmap is posted back to the main looper and set only if the view's tag still equals
 * that url, so a recycled list row never shows an older request's image. Decode failures are
 * printed and leave the placeholder showing.
 */
package com.elnolin.org.base.circle.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import qqkj.qqkj_data_library.base.network.http.HttpRequestJsonDesKt;

/**
 * 加载网络(或本地路径)图片到 ImageView,加载前先显示默认图
 */
public class CcImageLoaderUtil {

    /**
     * Shared by every display call on this instance: at most three downloads or decodes run at
     * once, and the rest wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void display(String url, ImageView imageView) {
        display(url, imageView, 0);
    }

    public void display(String url, ImageView imageView, int[] defaultPics) {
        // Only the first entry of defaultPics is used; a null or empty array means no placeholder
        // (0).
        display(url, imageView, defaultPics != null && defaultPics.length > 0 ? defaultPics[0] : 0);
    }

    public void display(final String url, final ImageView imageView, int defaultPic) {
        if (imageView == null) return;
        if (defaultPic != 0) {
            imageView.setImageResource(defaultPic);
        }
        // The tag is set before the empty-url return, so an earlier pending load for this view no
        // longer matches and is dropped when it finishes.
        imageView.setTag(url);
        if (android.text.TextUtils.isEmpty(url)) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    // Anything starting with "http", https included, is fetched through
                    // HttpRequestJsonDesKt._backend_url; everything else is decoded as a file
                    // path.
                    if (url.startsWith("http")) {
                        InputStream in = new URL(HttpRequestJsonDesKt._backend_url(url)).openStream();
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } else {
                        bitmap = BitmapFactory.decodeFile(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 列表复用时只显示这个 view 最后要的图片
                        if (bitmap != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
