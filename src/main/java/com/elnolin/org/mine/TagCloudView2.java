/*
 * Shows a list of strings as rounded, outlined tags, flowing left to right and wrapping when a row
 * is full. setTags rebuilds the child views, and onMeasure and onLayout run the same wrapping rule
 * so the measured height fits the rows laid out. codePosition is stored unchanged and handed back
 * on every tap with the tag's index.
 */
package com.elnolin.org.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags laid out left to right, wrapping to a new line when a row is full. A tap on a tag reports
 * the cloud's code position (which list it shows) and the tag's index.
 */
public class TagCloudView2 extends ViewGroup {

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#057DFF");

    private OnTagClickListener onTagClickListener;
    /**
     * Defaults to 0 until setCodePosition is called; the view never interprets it.
     */
    private int codePosition;
    private final int spacing;
    private final int padH;
    private final int padV;

    public TagCloudView2(Context context) {
        this(context, null);
    }

    public TagCloudView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // dp values turned into pixels; at density 3.0 this gives spacing 24, padH 36 and padV 15
        // px.
        spacing = (int) (8 * density);
        padH = (int) (12 * density);
        padV = (int) (5 * density);
    }

    public interface OnTagClickListener {
        void onTagClick(View view, int codePosition, int position);
    }

    public void setOnTagClickListener2(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setCodePosition(int codePosition) {
        this.codePosition = codePosition;
    }

    /** Shows tags in place of the current ones; the tag at selected is highlighted (999: none). */
    public void setTags(List<String> tags, int selected) {
        // Removes the old tags before the null check, so passing null clears the cloud.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            // A final copy of the loop index for the click listener to capture.
            final int position = i;
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setGravity(Gravity.CENTER);
            tag.setSingleLine(true);
            tag.setPadding(padH, padV, padH, padV);
            // Only an exact index match is highlighted, so any selected value outside 0 to size−1
            // leaves every tag in the normal color.
            int color = i == selected ? COLOR_SELECTED : COLOR_NORMAL;
            tag.setTextColor(color);
            GradientDrawable background = new GradientDrawable();
            // The corner radius follows the vertical padding: padV 15 px gives 45 px.
            background.setCornerRadius(padV * 3);
            // The 1 px outline uses the same color as the text, so a selected tag changes both.
            background.setStroke(1, color);
            tag.setBackground(background);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setting it after setTags still works.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, codePosition, position);
                    }
                }
            });
            addView(tag);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's size is used as the width whatever the spec's mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag may be at most the inner width and any height, so an over-long tag is
            // capped to one row's width.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Wraps when the tag would cross the right edge, unless it is already first in its
            // row. Example: inner width 300, spacing 24 and tags 200 and 150 wide: after the first
            // tag x = 224, and 224 + 150 > 300, so the second tag starts a new row.
            if (x + child.getMeasuredWidth() > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Spacing is also added after the last tag in a row, but the wrap test above does not
            // count it against the edge.
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The top of the last row plus its tallest tag plus bottom padding; resolveSize then fits
        // this to the parent's height spec.
        int height = y + lineHeight + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must use the same wrap rule as onMeasure, or the laid-out rows could need more height
        // than was measured.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Tags are placed at the top of their row; shorter ones are not centred against the
            // tallest.
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
