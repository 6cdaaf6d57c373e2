/*
 * Builds the writing view's off-screen drawing surfaces from its current width and height, so it
 * has to run after the view has been laid out. Two bitmaps come from separate newStrokeBitmap
 * calls and are stored as strokeBitmap and historyBitmap. Each is wrapped in its own canvas and
 * cleared to transparent.
 */
package makefont.handwriting;

import android.graphics.Canvas;
import android.graphics.Color;

import com.evmerel.theme.makefont.view.HandWritingView;

// java.lang.Runnable
public final class HandWritingViewInitRunnable implements Runnable {
    public final HandWritingView view;

    public HandWritingViewInitRunnable(HandWritingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        HandWritingView self = this.view;
        // The size fields are assigned ahead of both newStrokeBitmap calls.
        self.bitmapWidth = self.getWidth();
        self.bitmapHeight = self.getHeight();
        self.strokeBitmap = self.newStrokeBitmap();
        self.historyBitmap = self.newStrokeBitmap();
        try {
            self.strokeCanvas = new Canvas(self.strokeBitmap);
            self.strokeCanvas.drawColor(Color.TRANSPARENT);
            self.historyCanvas = new Canvas(self.historyBitmap);
            Canvas canvas = self.historyCanvas;
            canvas.drawColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when canvas setup threw, so initialized alone does not prove both canvases exist.
        self.initialized = true;
    }
}
