/*
 * Builds its four headers in code, one equally wide TextView per entry of DEFAULT_TITLES, and
 * keeps them in titles by index. A header's index is the position passed to the listener, to
 * setTitles and to show, so all three refer to the same header. The view holds no choices of its
 * own; its owner opens and closes them and calls show and hide to match.
 */
package com.elnolin.org.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The shop list's filter bar: four headers (type, floor, area, coupons). A tap reports the
 * header's index; the header whose choices are open is highlighted until hide().
 */
public class FilterView extends LinearLayout {

    private static final String[] DEFAULT_TITLES = {"全部类型", "全部楼层", "全部区域", "全部"};
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_OPEN = Color.parseColor("#057DFF");

    /**
     * Sized from DEFAULT_TITLES so there is exactly one header per default title.
     */
    private final TextView[] titles = new TextView[DEFAULT_TITLES.length];
    private OnFilterClickListener onFilterClickListener;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 12dp converted to pixels: at density 3.0 this is 36 px of top and bottom padding.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each click listener reports its own index.
            final int position = i;
            TextView title = new TextView(context);
            title.setText(DEFAULT_TITLES[i] + " ▾");
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(COLOR_NORMAL);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setPadding(0, pad, 0, pad);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps on the headers do nothing.
                    if (onFilterClickListener != null) {
                        onFilterClickListener.onFilterClick(position);
                    }
                }
            });
            // Width 0 with weight 1 gives the four headers equal shares of the bar's width.
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            titles[i] = title;
        }
    }

    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    /** Shows the chosen value as the header of column position. */
    public void setTitles(String text, int position) {
        // An index outside 0 to 3 is ignored instead of throwing.
        if (position >= 0 && position < titles.length) {
            titles[position].setText(text + " ▾");
        }
    }

    /** Marks header position as the open one. */
    public void show(int position) {
        for (int i = 0; i < titles.length; i++) {
            // Every header is repainted, so the one open before returns to the normal colour; -1
            // matches no index and leaves all of them normal.
            titles[i].setTextColor(i == position ? COLOR_OPEN : COLOR_NORMAL);
        }
    }

    /** No header open. */
    public void hide() {
        show(-1);
    }
}
