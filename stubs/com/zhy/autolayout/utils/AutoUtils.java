// Replaces AutoLayout's AutoUtils (com.zhy.autolayout.utils): scales pixel sizes written for a
// 750 x 1334 design screen to the device's display.
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AutoUtils {

    static final int DESIGN_WIDTH = 750;
    static final int DESIGN_HEIGHT = 1334;

    private AutoUtils() {
    }

    /** Scales the view's size, margins, padding and (for a TextView) text size. */
    public static void auto(View view) {
        autoSize(view);
        autoMargin(view);
        autoPadding(view);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(text.getTextSize()));
        }
    }

    /** Scales the view's layout width and height when they are sizes (not match/wrap). */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (params.width > 0) {
            params.width = getPercentWidthSize(params.width);
        }
        if (params.height > 0) {
            params.height = getPercentHeightSize(params.height);
        }
        view.setLayoutParams(params);
    }

    /** A design-screen height in pixels, as pixels of this display's height. */
    public static int getPercentHeightSize(int value) {
        return Math.round(value * (float) metrics().heightPixels / DESIGN_HEIGHT);
    }

    static int getPercentWidthSize(int value) {
        return Math.round(scaleWidth(value));
    }

    private static void autoMargin(View view) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = getPercentWidthSize(params.leftMargin);
        params.rightMargin = getPercentWidthSize(params.rightMargin);
        params.topMargin = getPercentHeightSize(params.topMargin);
        params.bottomMargin = getPercentHeightSize(params.bottomMargin);
        view.setLayoutParams(params);
    }

    private static void autoPadding(View view) {
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
    }

    private static float scaleWidth(float value) {
        return value * metrics().widthPixels / DESIGN_WIDTH;
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }
}
