/*
 * Builds a bottom input bar in code as one horizontal row: a stretching text field, a 36 dp square
 * image button that starts hidden, and a send button sized to its text. The three widgets are
 * public fields, so callers attach their own listeners and read the text. Every constructor runs
 * init, so the fields are ready as soon as the view exists.
 */
package com.elnolin.org.base.circle.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 底部输入栏:输入框、图片按钮(默认隐藏)和发送按钮
 */
public class InputAllRelativeLayout extends RelativeLayout {

    public EditText et_sendmessage;
    public ImageView btn_img;
    public Button btn_send;

    public InputAllRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public InputAllRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputAllRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        et_sendmessage = new EditText(context);
        et_sendmessage.setHint("说点什么吧");
        // Zero width with weight 1 lets the text field take whatever width the two buttons leave.
        bar.addView(et_sendmessage, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        btn_img = new ImageView(context);
        btn_img.setVisibility(GONE);
        // 36 dp in pixels, 108 px at density 3. The button stays GONE until a caller makes it
        // visible.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        bar.addView(btn_img, new LinearLayout.LayoutParams(size, size));
        btn_send = new Button(context);
        btn_send.setText("发送");
        bar.addView(btn_send, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
