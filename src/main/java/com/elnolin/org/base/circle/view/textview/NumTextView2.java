/*
 * Same as NumTextView1 but requests the bold style from FontCustom, applied after the superclass
 * has read its attributes.
 */
package com.elnolin.org.base.circle.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用数字字体加粗显示的文字
 */
public class NumTextView2 extends TextView {

    public NumTextView2(Context context) {
        super(context);
        // Bold comes from Typeface.create on the cached family; without the file, the system
        // default bold is used.
        setTypeface(FontCustom.setFont(context, Typeface.BOLD));
    }

    public NumTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontCustom.setFont(context, Typeface.BOLD));
    }

    public NumTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontCustom.setFont(context, Typeface.BOLD));
    }
}
