// Replaces AutoLayout's AutoLinearLayout (com.zhy.autolayout): a LinearLayout that subclasses fill;
// sizes given for the design screen are scaled by AutoUtils where the app asks for it.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
