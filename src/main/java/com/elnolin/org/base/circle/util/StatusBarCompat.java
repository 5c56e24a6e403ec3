/*
 * Sets the activity window's status bar color, either from the theme or from a color resource.
 */
package com.elnolin.org.base.circle.util;

import android.app.Activity;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;

/**
 * 状态栏着色
 */
public class StatusBarCompat {

    /**
     * 用主题的 colorPrimaryDark 着色
     */
    public static void compat(Activity activity) {
        TypedArray array = activity.obtainStyledAttributes(new int[]{android.R.attr.colorPrimaryDark});
        // If the theme has no colorPrimaryDark, the window's current status bar color is the
        // default, so the call leaves the color unchanged.
        int color = array.getColor(0, activity.getWindow().getStatusBarColor());
        // The TypedArray is recycled only after its value has been read.
        array.recycle();
        activity.getWindow().setStatusBarColor(color);
    }

    public static void compatByColorId(Activity activity, int colorId) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }
}
