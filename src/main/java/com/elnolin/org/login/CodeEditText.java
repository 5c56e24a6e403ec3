package com.elnolin.org.login;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The SMS code field of MainNewLoginActivity2: once all six digits are typed it sends the "code_val"
 * broadcast with the code under "code", which the screen logs in with.
 */
public class CodeEditText extends EditText {
    public static final int LENGTH = 6;

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text.length() == LENGTH && lengthAfter > 0) {
            getContext().sendBroadcast(new Intent("code_val").setPackage(getContext().getPackageName())
                    .putExtra("code", text.toString()));
        }
    }
}
