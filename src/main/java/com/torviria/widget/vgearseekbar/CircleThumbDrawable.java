/*
 * Draws a round thumb as a stroked ring around a filled inner disc, both centred at (outerRadius,
 * outerRadius) inside a square whose side is 2 * outerRadius. The constructor and setRadii keep
 * the stroke width equal to outerRadius - innerRadius, so the ring fills the band between the two
 * radii. setRadii and setColors update the fields and the paints together, and draw reads only
 * those fields. Alpha and color filter are passed on to both paints.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VResUtils;

public final class CircleThumbDrawable extends Drawable {
    public int fillColor;
    public final Paint fillPaint;
    public float innerRadius;
    public float outerRadius;
    public int strokeColor;
    public final Paint strokePaint;

    public CircleThumbDrawable(Context context) {
        // Both radii are half of dimension sizes, so a thumb size of 24 px gives an outerRadius of
        // 12.
        this.outerRadius = VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_thumb_size) / 2.0f;
        this.innerRadius = VResUtils.getDimensionPixelSize(context, R.dimen.seekbar_thumb_inner_start_size_rom15_0) / 2.0f;
        this.strokeColor = VResUtils.getColor(context, R.color.torviria_seekbar_track_gradient_endColor_rom13_5);
        this.fillColor = VResUtils.getColor(context, R.color.torviria_seekbar_color_seekbar_thumb_rom16_0);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so both the ring and the disc are drawn with smooth
        // edges.
        Paint paint = new Paint(1);
        this.strokePaint = paint;
        paint.setColor(this.strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.outerRadius - this.innerRadius);
        Paint paint2 = new Paint(1);
        this.fillPaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(this.fillColor);
    }

    public final void setRadii(float outerRadius, float innerRadius, boolean forceInvalidate) {
        // Nothing happens when both radii are unchanged; otherwise the radii and the stroke width
        // are changed together so the ring keeps filling the band.
        if ((this.outerRadius != outerRadius || this.innerRadius != innerRadius) && this.strokePaint != null) {
            this.outerRadius = outerRadius;
            this.innerRadius = innerRadius;
            this.strokePaint.setStrokeWidth(outerRadius - innerRadius);
            // setColors passes false here and then invalidates once on its own.
            if (forceInvalidate) {
                invalidateSelf();
            }
        }
    }

    /**
     * The colors are applied only when one of them differs, but the radii are always passed on and
     * the drawable is always invalidated, even when nothing changed.
     */
    public final void setColors(float outerR, float innerR, int strokeColor, int fillColor) {
        if (this.strokeColor != strokeColor || this.fillColor != fillColor) {
            this.strokeColor = strokeColor;
            this.fillColor = fillColor;
            this.strokePaint.setColor(strokeColor);
            this.fillPaint.setColor(this.fillColor);
        }
        setRadii(outerR, innerR, false);
        invalidateSelf();
    }

    public final void draw(Canvas canvas) {
        // A stroke is centred on its path, so the path radius is the middle of the band: outer 12
        // and inner 8 give a width of 4 and a path radius of 10, so the ring covers 8 to 12.
        canvas.drawCircle(this.outerRadius, this.outerRadius, this.outerRadius - ((this.outerRadius - this.innerRadius) / 2.0f), this.strokePaint);
        canvas.drawCircle(this.outerRadius, this.outerRadius, this.innerRadius, this.fillPaint);
    }

    public final void setAlpha(int i) {
        Paint paint = this.strokePaint;
        if (paint != null) {
            paint.setAlpha(i);
        }
        Paint paint2 = this.fillPaint;
        if (paint2 != null) {
            paint2.setAlpha(i);
        }
    }

    public final void setColorFilter(ColorFilter colorFilter) {
        if (this.strokePaint != null) {
            this.strokePaint.setColorFilter(colorFilter);
        }
        if (this.fillPaint != null) {
            this.fillPaint.setColorFilter(colorFilter);
        }
    }

    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    public final int getIntrinsicWidth() {
        // The cast truncates, so an outerRadius of 12.5 gives 25 but 12.3 gives 24.
        return (int) (this.outerRadius * 2.0f);
    }

    public final int getIntrinsicHeight() {
        return (int) (this.outerRadius * 2.0f);
    }
}
