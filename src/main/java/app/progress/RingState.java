package app.progress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

// Mutable geometry for the ring, recomputed on every draw.
public final class RingState {

    public RingConfig config;
    public int scale;
    public float strokeWidth;
    public float capSize;
    public float radius;

    // Draws a rounded cap across the ring at the given angle
    public void drawCap(Canvas canvas, Paint paint, float width, float cap, float angle) {
        canvas.save();
        canvas.rotate(angle);
        float halfWidth = width / 2.0f;
        // Spans the stroke width radially around the radius and cap on each side along the
        // tangent. The corner radius cap rounds its ends.
        RectF rectF = new RectF(this.radius - halfWidth, cap, this.radius + halfWidth, -cap);
        canvas.drawRoundRect(rectF, cap, cap, paint);
        canvas.restore();
    }
}
