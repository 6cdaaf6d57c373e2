package app.lighteffect;

import android.graphics.Canvas;

/**
 * Runs before a light effect canvas is drawn.
 */
public interface CanvasPreDrawListener {
    void onPreDraw(Canvas canvas);
}
