/*
 * A bottom-anchored popup built in code: a white vertical column with an optional title, three
 * optional action buttons and an always-visible cancel button. Each row starts GONE; setTitle and
 * the three button setters make their row visible, so only configured entries appear. The setters
 * return this so calls can be chained. An action click dismisses the popup first and then runs the
 * caller's listener; cancel only dismisses.
 */
package com.elnolin.org.base.circle.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹出的菜单:标题、最多三个按钮和"取消"。点按钮先关闭菜单再回调。
 */
public class PopBottomMenu extends PopupWindow {

    /**
     * Kept after construction for building buttons and resolving colour resource ids.
     */
    protected Context context;
    protected LinearLayout layout;
    protected TextView title;
    protected Button firstBtn, secondBtn, thirdBtn;

    public PopBottomMenu(Context context) {
        super(context);
        this.context = context;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        title.setPadding(0, padding, 0, padding);
        title.setVisibility(View.GONE);
        layout.addView(title);
        // The order of these calls fixes the order on screen: title, first, second, third, then
        // cancel at the bottom.
        firstBtn = addButton();
        secondBtn = addButton();
        thirdBtn = addButton();
        Button cancel = addButton();
        cancel.setText("取消");
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, together with a non-null background drawable, let a
        // tap outside the popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private Button addButton() {
        // Borderless style makes each button look like a plain menu row. Each button is appended
        // after the existing children and starts hidden.
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setVisibility(View.GONE);
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * color 是颜色资源 id,size 单位 sp;为 0 时不改
     */
    public PopBottomMenu setTitle(String text, int color, int size) {
        title.setText(text);
        if (color != 0) title.setTextColor(ContextCompat.getColor(context, color));
        // The size is applied in sp, so it scales with the user's font-size setting.
        if (size != 0) title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public PopBottomMenu setFirstBtn(String text, int color, View.OnClickListener listener) {
        return setBtn(firstBtn, text, color, listener);
    }

    public PopBottomMenu setSecondBtn(String text, int color, View.OnClickListener listener) {
        return setBtn(secondBtn, text, color, listener);
    }

    public PopBottomMenu setThirdBtn(String text, int color, View.OnClickListener listener) {
        return setBtn(thirdBtn, text, color, listener);
    }

    /**
     * Shared by the three public setters. Calling it again for the same button replaces the
     * previous listener. dismiss runs before the callback, so the callback may open another
     * window. A null listener only dismisses.
     */
    private PopBottomMenu setBtn(Button button, String text, int color, final View.OnClickListener listener) {
        button.setText(text);
        if (color != 0) button.setTextColor(ContextCompat.getColor(context, color));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        button.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 在 parent 所在窗口的底部显示
     */
    public void show(View parent) {
        // parent only supplies the window. Offsets of 0,0 keep the menu flush with the bottom
        // edge.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
