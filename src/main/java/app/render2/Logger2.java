package app.render2;

import android.graphics.Canvas;
import android.graphics.Paint;

import lighteffect.OnSizeChangedListener;

/**
 * One layer of a canvas light effect: it draws with its paint into the rect at (offsetX, offsetY)
 * of size width x height, in canvas pixels. The listener is told of size changes of the view, so
 * it can move or resize the layer.
 */
public abstract class Logger2 {
    public final Paint paint;
    public float offsetX;
    public float offsetY;
    public float width;
    public float height;
    public OnSizeChangedListener listener;
    /** Clips the canvas before the layer draws, when set. */
    public render.ClipCallback clipCallback;

    public Logger2(Paint paint) {
        this.paint = paint;
    }

    public abstract void draw(Canvas canvas);

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
