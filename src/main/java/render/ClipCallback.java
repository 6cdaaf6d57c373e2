package render;

import android.graphics.Canvas;

/**
 * Lets a light layer's owner clip the canvas before the layer draws.
 */
public interface ClipCallback {
    void clipCanvas(Canvas canvas);
}
