/*
 * A frame layout that clips its children to rounded corners and can ring a circular view with a
 * border. dispatchDraw draws the children into an offscreen layer and may stroke the border. It
 * then paints each corner region outside a quarter arc with a DST_OUT paint, which erases those
 * pixels before restore composites the layer onto the view. radius, borderWidth and borderColor
 * come from the OneShotCircleFrameLayout attributes and default to 0, 0 and white.
 */
package com.evmerel.theme.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evmerel.theme.cuteui.R;

public class CircleFrameLayout extends FrameLayout {
    /**
     * Corner radius in pixels; 0 or less skips all corner erasing.
     */
    public float radius;
    public float borderWidth;
    public int borderColor;
    /**
     * Only its alpha matters, since DST_OUT removes the destination wherever the source is opaque.
     */
    public final Paint fillPaint;

    public final Paint clearPaint;

    public CircleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OneShotCircleFrameLayout);
            radius = a.getDimension(R.styleable.OneShotCircleFrameLayout_radius, 0);
            borderWidth = a.getDimension(R.styleable.OneShotCircleFrameLayout_borderWidth, 0);
            borderColor = a.getColor(R.styleable.OneShotCircleFrameLayout_borderColor, Color.WHITE);
            a.recycle();
        }
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        //擦除四角
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        // A plain paint for saveLayer, so the layer composites back with normal blending.
        clearPaint = new Paint();
        clearPaint.setXfermode(null);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The layer confines DST_OUT to the children's pixels drawn here, so the corners become
        // transparent instead of erasing what lies behind the view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), clearPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        float radius = this.radius;
        float borderWidth = this.borderWidth;
        // The border is drawn only for a circular view: nonzero width, square size, and a radius
        // of exactly half the width by integer division. Example: at width 101, getWidth() / 2 is
        // 50, so radius must be 50.0.
        if (borderWidth == 0 || getWidth() != getHeight() || radius != getWidth() / 2) {

        } else {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on the edge circle, so its outer half falls outside the bounds
            // or in the erased corners, and only the inner half stays visible.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        }


        Paint fillPaint = this.fillPaint;
        if (radius > 0) {
            //左上角
            Path path = new Path();
            // Top-left: the path runs from (0, r) to the corner and on to (r, 0). The arc of the
            // 2r box then sweeps from its top point back to its left point, so the filled shape is
            // the area between the corner and the curve. Example: r = 10 erases the corner outside
            // the arc of the 0..20 box.
            path.moveTo(0, radius);
            path.lineTo(0, 0);
            path.lineTo(radius, 0);
            path.arcTo(new RectF(0, 0, radius * 2, radius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, fillPaint);
        }

        if (radius > 0) {
            //右上角
            int width = this.getWidth();
            Path path = new Path();
            path.moveTo(width - radius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, radius);
            // Starts at the oval's right point (width, r) and sweeps 90 degrees anticlockwise to
            // its top point, which is where the path began.
            path.arcTo(new RectF(width - radius * 2, 0, width, radius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, fillPaint);

        }

        if (radius > 0) {
            //左下角
            int height = this.getHeight();
            Path path = new Path();
            path.moveTo(0, height - radius);
            path.lineTo(0, height);
            path.lineTo(radius, height);
            // Starts at the oval's bottom point (r, height) and sweeps to its left point (0,
            // height - r), which closes on the path's start.
            path.arcTo(new RectF(0, height - radius * 2, radius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, fillPaint);

        }

        if (radius > 0) {
            //右下角
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();

            path.moveTo(width - radius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - radius);
            // Starts at the oval's right point (width, height - r) and sweeps to its bottom point
            // (width - r, height).
            path.arcTo(new RectF(width - radius * 2, height - radius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, fillPaint);

        }
        // Composites the layer back; it pairs with saveLayer and must stay the last call.
        canvas.restore();
    }

}
