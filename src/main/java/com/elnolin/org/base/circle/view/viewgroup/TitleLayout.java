/*
 * Builds a title bar from five child views that are created here and exposed as public fields, so
 * pages can also adjust them directly. The init and set methods switch slots on one at a time. The
 * right text button and the right icon share the same parent-right position, so each of their
 * setters hides the other and the last call decides which one shows. The left slot starts with the
 * arrow drawn by the nested drawable. When no listener is given, clicking it finishes the hosting
 * Activity.
 */
package com.elnolin.org.base.circle.view.viewgroup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnolin.org.base.circle.view.edittext.ClearEditText;

/**
 * 标题栏:左边返回图标,中间标题(或搜索框),右边文字按钮或图标。
 * 这些 view 都在代码里建好、先隐藏,由 setDefault/init* 打开;布局里写的子 view 照常加在后面。
 */
public class TitleLayout extends RelativeLayout {

    /**
     * These five fields point at the views built in init, and all of them start GONE.
     */
    public ImageView title_left_imageView;
    public TextView title_center_textView;
    public ClearEditText title_center_edit2;
    public Button title_right_button1;
    public ImageView title_right_imageView1;

    /**
     * All three constructors run init, so the bar is the same whether it is built in code or
     * inflated from XML.
     */
    public TitleLayout(Context context) {
        super(context);
        init(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // density converts dp to pixels: at density 3.0, 48dp becomes round(144.0) = 144 px.
        float dp = context.getResources().getDisplayMetrics().density;
        // The minimum height keeps the bar 48dp tall even while every built child is GONE.
        setMinimumHeight(Math.round(48 * dp));

        title_left_imageView = new ImageView(context);
        // The drawable gets whole pixels per dp: at density 1.5, round(1.5) = 2, so the arrow is
        // stroked 4 px wide.
        title_left_imageView.setImageDrawable(new BackDrawable(Math.round(dp)));
        // A 12dp padding on each side of the 48dp square leaves a 24dp area for the drawable's
        // bounds.
        title_left_imageView.setPadding(Math.round(12 * dp), Math.round(12 * dp), Math.round(12 * dp), Math.round(12 * dp));
        LayoutParams leftParams = new LayoutParams(Math.round(48 * dp), Math.round(48 * dp));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(title_left_imageView, leftParams);

        title_center_textView = new TextView(context);
        title_center_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title_center_textView.setTextColor(Color.BLACK);
        title_center_textView.setSingleLine(true);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred against the whole bar, whichever side views are showing.
        centerParams.addRule(CENTER_IN_PARENT);
        addView(title_center_textView, centerParams);

        title_center_edit2 = new ClearEditText(context);
        title_center_edit2.setSingleLine(true);
        title_center_edit2.setHint("搜索");
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editParams.addRule(CENTER_VERTICAL);
        // The MATCH_PARENT width minus this margin starts the search field just after the 48dp
        // left icon slot.
        editParams.leftMargin = Math.round(48 * dp);
        editParams.rightMargin = Math.round(16 * dp);
        addView(title_center_edit2, editParams);

        // Using borderlessButtonStyle as the default style attribute gives the button no raised
        // background unless initRightButton1 passes a bgResId.
        title_right_button1 = new Button(context, null, android.R.attr.borderlessButtonStyle);
        title_right_button1.setTextColor(Color.BLACK);
        title_right_button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(title_right_button1, rightParams);

        title_right_imageView1 = new ImageView(context);
        title_right_imageView1.setPadding(Math.round(12 * dp), Math.round(12 * dp), Math.round(12 * dp), Math.round(12 * dp));
        LayoutParams rightImageParams = new LayoutParams(Math.round(48 * dp), Math.round(48 * dp));
        // This is the same parent-right position as the button, which is why the right-side
        // setters toggle the pair.
        rightImageParams.addRule(ALIGN_PARENT_RIGHT);
        rightImageParams.addRule(CENTER_VERTICAL);
        addView(title_right_imageView1, rightImageParams);

        // With no setter called, the bar shows only its background and any children declared in
        // XML.
        setVisible(View.GONE, title_left_imageView, title_center_textView, title_center_edit2, title_right_button1, title_right_imageView1);
    }

    private void setVisible(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 返回图标(点击关闭当前页面)和标题
     */
    public void setDefault(String title) {
        // resId 0 keeps the current icon, and a null listener installs the click that finishes the
        // Activity.
        initLeftImageView(0, null);
        setOnlyTitle(title);
    }

    public void setOnlyTitle(String title) {
        title_center_textView.setText(title);
        title_center_textView.setVisibility(View.VISIBLE);
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * 左边图标:resId 为 0 用返回图标,listener 为空时点击关闭当前页面
     */
    public void initLeftImageView(int resId, OnClickListener listener) {
        // 0 keeps whatever drawable is already set, which is the drawn arrow unless an earlier
        // call replaced it; 0 does not bring the arrow back.
        if (resId != 0) {
            title_left_imageView.setImageResource(resId);
        }
        title_left_imageView.setOnClickListener(listener != null ? listener : new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a context that is not an Activity, the fallback click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        title_left_imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 中间换成搜索输入框
     */
    public void initCenterEditTextView2() {
        // The plain title is hidden so it does not draw over the search field, which covers the
        // same centre area.
        title_center_textView.setVisibility(View.GONE);
        title_center_edit2.setVisibility(View.VISIBLE);
    }

    /**
     * 右边文字按钮,bgResId 为 0 时没有背景
     */
    public void initRightButton1(String text, int bgResId, OnClickListener listener) {
        title_right_button1.setText(text);
        // 0 leaves the current background: the borderless style's own, or one set by an earlier
        // call.
        if (bgResId != 0) {
            title_right_button1.setBackgroundResource(bgResId);
        }
        title_right_button1.setOnClickListener(listener);
        title_right_button1.setVisibility(View.VISIBLE);
        // Hiding the icon keeps the two right-side views from stacking in one spot.
        title_right_imageView1.setVisibility(View.GONE);
    }

    public void initRightButton1(String text, int bgResId, int colorId, OnClickListener listener) {
        initRightButton1(text, bgResId, listener);
        // colorId is a colour resource resolved through ContextCompat; 0 keeps the current text
        // colour.
        if (colorId != 0) {
            title_right_button1.setTextColor(ContextCompat.getColor(getContext(), colorId));
        }
    }

    /**
     * textSize 单位 sp
     */
    public void initRightButton3(String text, int bgResId, int textSize, OnClickListener listener) {
        initRightButton1(text, bgResId, listener);
        // This runs after initRightButton1, so it overrides the 14sp from init. The size also
        // stays for later calls, because nothing resets it.
        title_right_button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void initRightImageView1(int resId, OnClickListener listener) {
        title_right_imageView1.setImageResource(resId);
        title_right_imageView1.setOnClickListener(listener);
        title_right_imageView1.setVisibility(View.VISIBLE);
        // This mirrors initRightButton1: only one right-side view is visible at a time.
        title_right_button1.setVisibility(View.GONE);
    }

    /**
     * 画一个向左的箭头
     */
    private static class BackDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackDrawable(int dp) {
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke width is two of the rounded per-dp pixels passed in.
            paint.setStrokeWidth(2 * dp);
        }

        @Override
        public void draw(Canvas canvas) {
            // The arrow is drawn from the current bounds on each call, so it scales to whatever
            // size the ImageView gives it. Resetting the path drops the previous call's lines.
            float w = getBounds().width(), h = getBounds().height();
            path.reset();
            // In 24x24 bounds the open chevron runs from (15.6, 4.8) to (7.2, 12) and on to (15.6,
            // 19.2), pointing left.
            path.moveTo(w * 0.65f, h * 0.2f);
            path.lineTo(w * 0.3f, h * 0.5f);
            path.lineTo(w * 0.65f, h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The format is TRANSLUCENT because only the stroke is painted and the rest of the
            // bounds stays transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
