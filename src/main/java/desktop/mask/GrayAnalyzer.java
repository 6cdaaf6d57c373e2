/*
 * Measures the brightness of a region of a view across threads. analyzeViewGray posts a
 * ViewGrayTask on the view's queue, which captures the view on the work thread: through PixelCopy
 * for a SurfaceView and View.draw otherwise. computeGrayValue then crops to the rect, reduces the
 * crop to one value with BitmapUtils.getGrayValue and posts the result to the UI thread.
 * computeGrayValue recycles the captured bitmap.
 */
package desktop.mask;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;

import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public abstract class GrayAnalyzer {
    public static void computeGrayValue(Bitmap viewImage, Rect position, GrayValueCallback callback) {
        // The crop is clamped to the bitmap. With left 40, width 1000 and a 1080-wide bitmap,
        // widthEnd is min(1000, 1040) = 1000. A left at or past the bitmap edge gives zero or less
        // and takes the error branch.
        int widthEnd = Math.min(position.width(), viewImage.getWidth() - position.left);
        int heightEnd = Math.min(position.height(), viewImage.getHeight() - position.top);
        if (widthEnd <= 0 || heightEnd <= 0) {
            ThemeUtils.runOnUiThread(new SwitchTaskRunnable(20, callback));
            BitmapUtils.recycleBitmap(viewImage);
        } else {
            Bitmap clip = Bitmap.createBitmap(viewImage, position.left, position.top, widthEnd, heightEnd);
            int grayV = BitmapUtils.getGrayValue(clip);
            ThemeUtils.runOnUiThread(new CallbackDispatchTask(callback, grayV, 0));
            BitmapUtils.recycleBitmap(viewImage);
            BitmapUtils.recycleBitmap(clip);
        }
    }

    public static void analyzeViewGray(View view, Rect rect, GrayValueCallback callback) {
        if (view == null) {
            return;
        }
        view.post(new ViewGrayTask(view, rect, callback, 0));
    }

    public static void captureSurfaceView(SurfaceView sv, Bitmap bitmap, PixelCopy.OnPixelCopyFinishedListener listener) {
        // An invalid surface returns after logging, and the listener is not called.
        if (sv.getHolder().getSurface() == null || !sv.getHolder().getSurface().isValid()) {
            ThemeLog.w("DesktopMaskViewUtil", "Surface is not valid");
            return;
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(sv.getWidth(), sv.getHeight(), Bitmap.Config.ARGB_8888);
        }
        PixelCopy.request(sv, new Rect(0, 0, sv.getWidth(), sv.getHeight()), bitmap, listener, new Handler(Looper.getMainLooper()));
    }
}
