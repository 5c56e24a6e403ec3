/*
 * Makes the status bar transparent and lets the layout extend beneath it; darkMode does the same
 * and adds dark status bar icons. setPaddingSmart then pushes a view, such as a title bar, back
 * below the bar. Each call to setPaddingSmart adds the height again, so it should run once per
 * view.
 */
package com.elnolin.org.base.circle.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 沉浸式状态栏:内容铺到状态栏下面,标题栏再用 setPaddingSmart 让出状态栏的高度
 */
public class StatusBarUtil {

    public static void immersive(Activity activity) {
        // setStatusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both flag changes must come before the
        // transparent color.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decorView = activity.getWindow().getDecorView();
        // The flags are ORed into the existing visibility so flags already set survive;
        // LAYOUT_FULLSCREEN lets content draw under the bar and LAYOUT_STABLE keeps the layout
        // insets steady.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 沉浸式并使用深色的状态栏文字
     */
    public static void darkMode(Activity activity) {
        immersive(activity);
        View decorView = activity.getWindow().getDecorView();
        // immersive runs first because it rewrites the window flags; LIGHT_STATUS_BAR is then
        // added on top, and it asks the system for dark status bar icons.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 给 view 顶部加上状态栏的高度(固定高度的 view 同时加高)
     */
    public static void setPaddingSmart(Context context, View view) {
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed pixel height grows; MATCH_PARENT and WRAP_CONTENT are negative constants
        // and are skipped. Example: a 48px bar with a 24px status bar becomes 72px with 24px more
        // top padding, keeping 48px below the status bar.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the framework dimen status_bar_height and returns 0 if the resource is not found.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
