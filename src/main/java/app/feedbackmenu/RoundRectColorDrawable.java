package app.feedbackmenu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

/**
 * A ColorDrawable that, instead of its color, draws a round rect
 * (radius 100) with a transparent paint over the given bounds.
 */
public final class RoundRectColorDrawable extends ColorDrawable {
    public final RectF bounds;

    public RoundRectColorDrawable(int color, RectF bounds) {
        super(color);
        this.bounds = bounds;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        // A radius of 100 on both axes gives fully round ends to rects shorter than 200 px. The
        // rect comes from the constructor, not from getBounds(), and a new Paint is made on every
        // draw.
        canvas.drawRoundRect(bounds, 100f, 100f, paint);
    }
}
