package com.elnolin.org.mine.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The sign dialog's two moves: the layout drops in along Y, then springs back through a bounce.
 */
public class MyAnimation {

    /** Moves the view along Y from fromY to toY (pixels, as translation) in duration ms. */
    public static void animationdown(View view, int fromY, int toY, int duration) {
        ObjectAnimator.ofFloat(view, "translationY", fromY, toY).setDuration(duration).start();
    }

    /** Springs the view along the given axis ("X" or "Y"): to rest, out to bounce, and back to rest. */
    public static void animationspring(View view, String axis, int rest, int bounce, int duration) {
        ObjectAnimator.ofFloat(view, "translation" + axis, rest, bounce, rest).setDuration(duration).start();
    }
}
