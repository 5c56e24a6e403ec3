/*
 * Clips ImageView drawing to the view's bounds with a fixed corner radius, so the picture shows
 * with rounded corners.
 */
package com.elnolin.org.base.circle.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角显示的图片
 */
public class CcRoundAngleImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();

    public CcRoundAngleImageView(Context context) {
        super(context);
    }

    public CcRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CcRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8 dp converted to pixels, giving 24 px on a density 3 screen. The rect and path are
        // fields reused across draws and reset each time, so the bounds follow size changes.
        float radius = 8 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is scoped between save and restore so only the image itself is rounded.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
