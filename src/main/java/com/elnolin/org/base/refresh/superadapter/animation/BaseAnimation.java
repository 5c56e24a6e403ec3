package com.elnolin.org.base.refresh.superadapter.animation;

import android.animation.Animator;
import android.view.View;

/**
 * The animators a SuperAdapter runs on a row when it first appears.
 */
public interface BaseAnimation {

    Animator[] getAnimators(View view);
}
