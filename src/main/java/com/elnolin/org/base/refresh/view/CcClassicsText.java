/*
 * A centred LinearLayout holding one grey TextView, shared by the header and the footer. It
 * supplies the view and spinner style that SmartRefresh asks for and lets the layout recolour it.
 */
package com.elnolin.org.base.refresh.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * What the list screens' pull-down header and push-up footer share: one line of grey text telling
 * the state, and how the view follows the pull.
 */
abstract class CcClassicsText extends LinearLayout {

    protected TextView mTitleText;
    /**
     * Translate is the default; subclasses change it through their own setSpinnerStyle.
     */
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    CcClassicsText(Context context, String text) {
        super(context);
        setGravity(Gravity.CENTER);
        // 16dp is turned into pixels. At density 2.0 that is 32px of padding above and below the
        // text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.GRAY);
        mTitleText.setText(text);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return this;
    }

    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    /**
     * The first color becomes the background and the second the text color. An empty call does
     * nothing, and extra colors are ignored.
     */
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) mTitleText.setTextColor(colors[1]);
    }
}
