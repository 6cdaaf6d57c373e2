/*
 * A single callback that draws content onto a given Canvas; BlurLayer replays it while recording.
 */
package app.render2;

import android.graphics.Canvas;

/**
 * 可以在画布上绘制的物件。
 */
public interface CanvasRecorder {

    void draw(Canvas canvas);
}
