/*
 * Rounds a FrameLayout's corners by drawing its children into an offscreen layer, then erasing
 * each corner's region outside the arc with a DST_OUT paint before the layer is composited back.
 * The radius, border width and border color come from the OneShotCircleFrameLayout attributes;
 * with no attributes or a radius of 0, nothing is cut. A circular border ring is drawn only when
 * the view is square and the radius equals half its width, which makes the view a circle.
 */
package com.evmerel.theme.livewallpaper.oneshot.bar;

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

import com.evmerel.theme.livewallpaper.R;

public class CircleFrameLayout extends FrameLayout {
    public final Paint clearPaint;
    public float cornerRadius;
    public float borderWidth;
    public int borderColor;
    public final Paint layerPaint;

    public CircleFrameLayout(Context context) {
        this(context, null);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attrs all three keep their Java defaults: radius 0, border width 0 and color 0.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OneShotCircleFrameLayout);
            cornerRadius = typedArray.getDimension(R.styleable.OneShotCircleFrameLayout_radius, 0);
            borderWidth = typedArray.getDimension(R.styleable.OneShotCircleFrameLayout_borderWidth, 0);
            borderColor = typedArray.getColor(R.styleable.OneShotCircleFrameLayout_borderColor, Color.WHITE);
            typedArray.recycle();
        }

        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination alpha wherever this opaque paint covers, so the corner
        // pixels become fully transparent.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The layer confines the erasing to this view's own drawing; without it DST_OUT would also
        // clear what the parent drew under the corners. The border is drawn before the cutouts, so
        // the outer half of its stroke, which lies outside the circle, is erased too: a 4 px
        // border shows about 2 px.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawBorder(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }

    public final void drawBorder(Canvas canvas) {
        // Exact float comparison against the integer half-width: a square of width 100 with radius
        // 50 draws, and width 101 gives 50, so radius 50.5 fails.
        if (borderWidth != 0 && getWidth() == getHeight() && cornerRadius == (getWidth() / 2)) {
            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, borderPaint);
        }
    }

    public final void drawTopLeftCorner(Canvas canvas) {
        // The path covers the region between the corner and the quarter arc. It runs from (0, r)
        // to the corner (0, 0) to (r, 0), then counter-clockwise along the arc of the 2r oval back
        // to (0, r); with r = 20 that is a 20x20 square minus a quarter disc.
        if (cornerRadius > 0) {
            Path path = new Path();
            path.moveTo(0, cornerRadius);
            path.lineTo(0, 0);
            path.lineTo(cornerRadius, 0);
            path.arcTo(new RectF(0, 0, 2 * cornerRadius, 2 * cornerRadius), -90, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    /**
     * The same shape mirrored: (w - r, 0) to (w, 0) to (w, r), then the arc from angle 0 sweeping
     * back to (w - r, 0).
     */
    public final void drawTopRightCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - cornerRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, cornerRadius);
            path.arcTo(new RectF(width - 2 * cornerRadius, 0, width, 2 * cornerRadius), 0, -90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    /**
     * (0, h - r) to (0, h) to (r, h), then the arc from 90 to 180 degrees ends at (0, h - r).
     */
    public final void drawBottomLeftCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - cornerRadius);
            path.lineTo(0, height);
            path.lineTo(cornerRadius, height);
            path.arcTo(new RectF(0, height - 2 * cornerRadius, 2 * cornerRadius, height), 90, 90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

    /**
     * (w - r, h) to (w, h) to (w, h - r), then the arc from 0 to 90 degrees ends at (w - r, h).
     */
    public final void drawBottomRightCorner(Canvas canvas) {
        if (cornerRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - cornerRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - cornerRadius);
            path.arcTo(new RectF(width - 2 * cornerRadius, height - 2 * cornerRadius, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, clearPaint);
        }
    }

}
