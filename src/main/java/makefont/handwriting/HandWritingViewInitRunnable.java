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

    /**
     * Sizes both bitmaps from the view's size at run time, so it must run after layout. Before
     * that, width and height are 0.
     */
    @Override
    public final void run() {
        HandWritingView self = this.view;
        self.bitmapWidth = self.getWidth();
        self.bitmapHeight = self.getHeight();
        self.strokeBitmap = self.newStrokeBitmap();
        self.overlayBitmap = self.newStrokeBitmap();
        try {
            self.frontCanvas = new Canvas(self.strokeBitmap);
            self.frontCanvas.drawColor(Color.TRANSPARENT);
            self.backCanvas = new Canvas(self.overlayBitmap);
            Canvas canvas = self.backCanvas;
            canvas.drawColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when canvas setup threw, so ready alone does not prove both canvases exist.
        self.ready = true;
    }
}
