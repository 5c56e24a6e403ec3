/*
 * A tab layout that can be locked so touches no longer reach its tabs.
 */
package com.elnolin.org.base.circle.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.flyco.tablayout.CommonTabLayout;

/**
 * setCanSelect(false) 后点击不能切换标签
 */
public class MyCommonTabLayout extends CommonTabLayout {

    private boolean canSelect = true;

    public MyCommonTabLayout(Context context) {
        super(context);
    }

    public MyCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When locked, the event is reported as handled without being dispatched, so no tap or
        // swipe reaches the tabs. Tab changes made from code are not affected.
        return !canSelect || super.dispatchTouchEvent(ev);
    }
}
