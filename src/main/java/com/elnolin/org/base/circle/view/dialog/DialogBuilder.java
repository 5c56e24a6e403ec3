/*
 * layoutId and tmpContext are static, so every DialogBuilder subclass and instance shares them,
 * and init inflates whatever layoutId was written last.
 */
package com.elnolin.org.base.circle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 以布局 layoutId 为内容的对话框。子类先设好 tmpContext 和 layoutId 再构造,
 * 然后调用 init:填充布局、设为内容并显示。
 */
public class DialogBuilder extends Dialog {

    protected static Context tmpContext;
    protected static int layoutId;

    protected View mDialogView;

    public DialogBuilder(Context context) {
        super(context);
    }

    public DialogBuilder(Context context, int theme) {
        super(context, theme);
    }

    protected void init(Context context) {
        // Inflating with a null parent drops the layout root's layout_* attributes.
        mDialogView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(mDialogView);
        show();
    }
}
