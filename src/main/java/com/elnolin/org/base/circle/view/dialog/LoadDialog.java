/*
 * Builds a title-less loading dialog in code: a centered vertical column with a spinner and a
 * "加载中..." label on a rounded, tinted panel. The window background is made transparent so only the
 * panel shows.
 */
package com.elnolin.org.base.circle.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的转圈对话框
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 20dp converted to pixels: it is the padding on every side, and half of it is the corner
        // radius. Example: at density 3.0, the padding is 60px and the radius 30px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(padding / 2);
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        layout.addView(text);
        setContentView(layout);
        // Clearing the window background removes the default dialog frame, leaving the rounded
        // panel visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside touches are disabled; Back can still cancel it.
        setCanceledOnTouchOutside(false);
    }
}
