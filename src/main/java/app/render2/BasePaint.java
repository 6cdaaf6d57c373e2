package app.render2;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A layer that fills its rect with its paint, so the paint's shader covers the whole layer.
 */
public class BasePaint extends Logger2 {
    public BasePaint(Paint paint) {
        super(paint);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(offsetX, offsetY, offsetX + width, offsetY + height, paint);
    }
}
