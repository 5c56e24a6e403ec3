package com.elnolin.org.sign.view;

import android.graphics.Paint;

/**
 * Paint helpers of the calendar view: text centred in a cell.
 */
public class RenderUtil {

    public static Paint getPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        return paint;
    }

    /** The baseline that centres paint's text vertically between top and bottom. */
    public static float getBaseline(float top, float bottom, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (top + bottom - metrics.bottom - metrics.top) / 2;
    }

    /** The x at which text starts so that it is centred on centerX. */
    public static float getStartX(float centerX, Paint paint, String text) {
        return centerX - paint.measureText(text) / 2;
    }
}
