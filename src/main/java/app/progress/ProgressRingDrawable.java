/*
 * Draws a circular progress indicator: a full circle in the track colour, then an arc in the
 * progress colour whose sweep is the drawable level divided by 10000, as a fraction of a turn.
 * Each draw copies the size, stroke and cap values into the shared RingState. RingState.drawCap
 * then uses them to add rounded caps at both ends of the arc. Level changes update progress and
 * invalidate, which triggers the next draw.
 */
package app.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

// Circular progress ring: a full track circle plus a progress arc driven by the drawable level.
public final class ProgressRingDrawable extends Drawable {

    public final RingConfig config;
    public final RingState state;
    public final Paint paint = new Paint();
    public float progress;

    public ProgressRingDrawable(RingConfig config, RingState state) {
        this.config = config;
        this.state = state;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = new Rect();
        // Nothing is drawn when the bounds are empty, the drawable is hidden, or the clip is
        // empty; getClipBounds fills rect only as a side effect here.
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(rect)) return;
        canvas.save();
        RingState s = this.state;
        RingConfig cfg = s.config;
        // Half the ring size plus padding, e.g. size 40 with padding 4 gives 24, the centre of the
        // 48 px intrinsic box measured from the canvas origin rather than from the bounds.
        float r = (cfg.size / 2.0f) + cfg.padding;
        // Centre the ring and start the arc at 12 o'clock
        canvas.translate(r, r);
        // Rotating by -90 degrees moves angle 0 from 3 o'clock to the top, so arcs grow clockwise
        // from there.
        canvas.rotate(-90.0f);
        canvas.clipRect(-r, -r, r, r);
        s.scale = 1;
        s.strokeWidth = cfg.strokeWidth * 1.0f;
        s.capSize = cfg.capSize * 1.0f;
        // Radius is measured to the middle of the stroke so its outer edge lands on size/2, e.g.
        // size 40 with stroke 4 gives radius 18 and a stroke spanning 16 to 20.
        s.radius = (cfg.size - cfg.strokeWidth) / 2.0f;
        Paint paint = this.paint;
        int trackColor = s.config.trackColor;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(trackColor);
        paint.setStrokeWidth(s.strokeWidth);
        paint.setShader(null);
        float negRadius = -s.radius;
        float radius = s.radius;
        canvas.drawArc(new RectF(negRadius, negRadius, radius, radius), 0.0f, 360.0f, false, this.paint);
        float startAngle = 0.0f;
        float sweep = this.progress;
        Paint paint2 = this.paint;
        int color = this.config.progressColor;
        // Negative progress wraps around into the 0..1 range
        float sweepAngle = (sweep >= 0.0f ? sweep : 1.0f + sweep) - startAngle;
        float fullSweep = sweepAngle * 360.0f;
        RingState rs = this.state;
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.BUTT);
        paint2.setAntiAlias(true);
        paint2.setColor(color);
        paint2.setStrokeWidth(rs.strokeWidth);
        RingState rs2 = this.state;
        float startAngle2 = startAngle * rs2.scale;
        float sweepAngle2 = fullSweep * rs2.scale;
        float r2 = rs2.radius;
        canvas.drawArc(new RectF(-r2, -r2, r2, r2), startAngle2, sweepAngle2, false, paint2);
        // Caps are skipped when capSize is 0 or the arc is a full circle, such as level 10000,
        // where both ends would meet.
        if (this.state.capSize > 0.0f && Math.abs(sweepAngle2) < 360.0f) {
            Paint paint3 = this.paint;
            paint3.setStyle(Paint.Style.FILL);

            this.state.drawCap(canvas, paint3, this.state.strokeWidth, this.state.capSize, startAngle2);
            this.state.drawCap(canvas, paint3, this.state.strokeWidth, this.state.capSize, startAngle2 + sweepAngle2);
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        RingConfig cfg = this.state.config;
        // Width and height are both size plus padding on each side, e.g. 40 + 2 × 4 = 48.
        return cfg.size + cfg.padding * 2;
    }

    @Override
    public int getIntrinsicWidth() {
        RingConfig cfg = this.state.config;
        return cfg.size + cfg.padding * 2;
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the ring leaves its corners transparent.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public void jumpToCurrentState() {
        // Levels run from 0 to 10000, so level 2500 becomes progress 0.25.
        this.progress = getLevel() / 10000.0f;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public boolean onLevelChange(int level) {
        this.progress = level / 10000.0f;
        invalidateSelf();
        // Returning true tells Drawable that the appearance changed.
        return true;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
