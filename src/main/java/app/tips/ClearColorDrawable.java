/*
 * draw() never uses the color held by ColorDrawable. It fills the bounds with a zero-alpha Paint,
 * and under default source-over blending that leaves the canvas pixels unchanged.
 */
package app.tips;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

/**
 * Always draws a fully transparent rectangle over its bounds.
 */
public final class ClearColorDrawable extends ColorDrawable {
    public ClearColorDrawable(int color) {
        super(color);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bound = getBounds();
        Paint mPaint = new Paint();
        mPaint.setColor(0x00000000);
        canvas.drawRect(bound, mPaint);
    }
}
