package app.render2;

import android.graphics.Canvas;

/**
 * Draws onto a canvas.
 */
public interface CanvasDrawCallback {
    void draw(Canvas canvas);
}
