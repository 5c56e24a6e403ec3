/*
 * A LinearLayout subclass with no added behaviour. Its three constructors only pass their
 * arguments to the matching LinearLayout constructors, so it works anywhere a LinearLayout does.
 */
package com.elnolin.org.base.circle.view.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CcLinearLayout extends LinearLayout {

    public CcLinearLayout(Context context) {
        super(context);
    }

    public CcLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CcLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
