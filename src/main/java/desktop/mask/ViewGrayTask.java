/*
 * Two-step capture task behind GrayAnalyzer.analyzeViewGray. Mode 0 runs from the view's queue and
 * reposts itself as mode 1 on the work thread. Mode 1 renders the view into a bitmap of its own
 * size for gray measurement.
 */
package desktop.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import app.dispatch2.DispatchRunnable;

public final class ViewGrayTask implements Runnable {
    public final int mode;
    public final View view;
    public final Rect rect;
    public final GrayValueCallback callback;

    public ViewGrayTask(View view, Rect rect, GrayValueCallback callback, int mode) {
        this.mode = mode;
        this.view = view;
        this.rect = rect;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Moves the capture to the work thread.
                try {
                    ThreadManager.getInstance().postRunnableToWorkThread(new ViewGrayTask(this.view, this.rect, this.callback, 1));
                } catch (Exception e) {
                    // If posting fails, a DispatchRunnable built with 29, the callback and the
                    // exception runs on the UI thread instead.
                    ThemeUtils.runOnUiThread(new DispatchRunnable(29, this.callback, e));
                }
                return;
            default:
                // A view with zero width or height makes createBitmap throw, so the view must
                // already be measured.
                Bitmap bitmap = Bitmap.createBitmap(this.view.getWidth(), this.view.getHeight(), Bitmap.Config.ARGB_8888);
                // SurfaceView content is not produced by View.draw, so it is copied asynchronously
                // through PixelCopy, and PixelCopyCallback finishes the work.
                if (this.view instanceof SurfaceView) {
                    GrayAnalyzer.captureSurfaceView((SurfaceView) this.view, bitmap, new PixelCopyCallback(bitmap, this.rect, this.callback));
                } else {
                    this.view.draw(new Canvas(bitmap));
                    GrayAnalyzer.computeGrayValue(bitmap, this.rect, this.callback);
                }
                return;
        }
    }
}
