/*
 * Two one-shot 300 ms view animations for list items: a grow from 80% size about the view's
 * centre, and a slide in from the right.
 */
package com.elnolin.org.base.circle.util;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 列表项出现时的动画
 */
public class CcAnimationUtil {

    public static void scaleListView(View view) {
        // Both pivots are 0.5 of the view itself, so the item grows from its centre.
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /**
     * 从右侧滑入
     */
    public static void translateListView2(View view) {
        // Starts one full view width to the right (x = 1f of itself) and ends in its own place; y
        // stays at 0 throughout.
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
