/*
 * Drawable that paints an anti-aliased rounded rectangle in fillColor, ringed by a one-dp band of
 * borderColor, with its corner radius taken from the public radius field.
 */
package app.lorvovio;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.dalletec.DensityUtils;
import app.dalletec.ReflectionUtils;

public class RoundRectDrawable extends Drawable {
    /**
     * 1dp converted to pixels once, at class load.
     */
    public static final int inset = DensityUtils.dpToPx(1);

    /**
     * Read only in the constructor; assigning it later does not change fillPaint, whose color was
     * already set.
     */
    public int fillColor;
    public int borderColor;
    /**
     * Starts at 0, which draws square corners until a caller sets it; the same radius is used for
     * the outer and inner rectangles.
     */
    public float radius;

    public Paint fillPaint;
    public Paint borderPaint;

    public RoundRectDrawable(int fillColor, int borderColor) {
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.fillPaint = new Paint();
        this.fillPaint.setColor(this.fillColor);
        this.borderPaint = new Paint();
        this.borderPaint.setColor(this.borderColor);

        this.fillPaint.setAntiAlias(true);
        this.borderPaint.setAntiAlias(true);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas) {
        ReflectionUtils.setCanvasNightMode(canvas, 0);

        final Rect bounds = getBounds();
        final RectF rectF = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
        // Each side shrinks by inset, so with bounds 0,0,100,40 and an inset of 3px the inner
        // rectangle is 3,3,97,37.
        final RectF innerBounds = new RectF(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        // The inner fill drawn over the border leaves only an inset-wide border ring visible
        canvas.drawRoundRect(rectF, radius, radius, fillPaint);
        canvas.drawRoundRect(rectF, radius, radius, borderPaint);
        canvas.drawRoundRect(innerBounds, radius, radius, fillPaint);
    }
}
