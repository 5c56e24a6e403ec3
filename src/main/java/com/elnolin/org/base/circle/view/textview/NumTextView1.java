/*
 * A TextView whose every constructor applies the shared cached font in normal style, falling back
 * to the system font when the font file is missing.
 */
package com.elnolin.org.base.circle.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用数字字体显示的文字
 */
public class NumTextView1 extends TextView {

    public NumTextView1(Context context) {
        super(context);
        // Applied after super, so it replaces any typeface set through XML attributes or styles.
        setTypeface(FontCustom.setFont(context, Typeface.NORMAL));
    }

    public NumTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontCustom.setFont(context, Typeface.NORMAL));
    }

    public NumTextView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(FontCustom.setFont(context, Typeface.NORMAL));
    }
}
