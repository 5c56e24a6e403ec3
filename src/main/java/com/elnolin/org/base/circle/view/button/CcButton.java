/*
 * A Button subclass with no added behaviour; its three constructors pass straight to Button for
 * creation in code or from XML.
 */
package com.elnolin.org.base.circle.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CcButton extends Button {

    public CcButton(Context context) {
        super(context);
    }

    public CcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CcButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
