/*
 * Clips this FrameLayout's children to rounded corners. dispatchDraw draws the children into an
 * offscreen layer. Each corner helper then fills the wedge between the square corner and a quarter
 * circle of radius roundRadius, using a DST_OUT paint that erases those pixels before the layer is
 * composited back. Each helper first checks that roundRadius is above 0, so a radius of 0 or less
 * leaves the corners square.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundLayout extends FrameLayout{
    private float roundRadius = 0f;
    private Paint roundPaint = new Paint();
    private Paint imagePaint;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the destination scaled by one minus this paint's alpha, so the white
        // colour never shows and only the opacity matters.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        imagePaint = new Paint();
        imagePaint.setXfermode(null);
    }

    private void drawTopLeft(Canvas canvas) {
        if (roundRadius > 0) {
            Path path = new Path();
            // The wedge runs from (0, r) up to the corner and across to (r, 0). The arc on the
            // oval (0, 0, 2r, 2r) then starts at -90° (top) and sweeps -90° to 180° (left), ending
            // where the path began. With r = 16, the erased area is the 16×16 square minus the
            // quarter disc centred at (16, 16).
            path.moveTo(0, roundRadius);
            path.lineTo(0, 0);
            path.lineTo(roundRadius, 0);
            path.arcTo(new RectF(0, 0, roundRadius * 2, roundRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawTopRight(Canvas canvas) {
        if (roundRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - roundRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, roundRadius);
            // The other corners mirror this: the arc starts at the wedge's last point and sweeps
            // back to its first, here from 0° at (width, r) to the top point (width - r, 0).
            path.arcTo(new RectF(width - roundRadius * 2, 0, width, roundRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomLeft(Canvas canvas) {
        if (roundRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - roundRadius);
            path.lineTo(0, height);
            path.lineTo(roundRadius, height);
            path.arcTo(new RectF(0, height-roundRadius*2, roundRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomRight(Canvas canvas) {
        if (roundRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - roundRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - roundRadius);

            path.arcTo(new RectF(width - roundRadius * 2, height - roundRadius * 2,
                    width, height), 0, 90);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Without the layer, DST_OUT would also erase what the window already drew under this
        // view, not just the children. imagePaint has no transfer mode, so restore() blends the
        // layer back normally.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Corners are punched after super.dispatchDraw so they cut into pixels the children have
        // already drawn.
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);
        canvas.restore();
    }

}
