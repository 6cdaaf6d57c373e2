/*
 * PixelCopy completion listener with two uses chosen by the constructor. Mode 0 carries a rect and
 * a GrayValueCallback for DesktopMaskView's gray sampling. Mode 1 carries a MagnifierSurfaceView
 * and a ColorTheme and paints the magnifier. The Object fields target and data hold different
 * types per mode and are cast back in onPixelCopyFinished. A copyResult of 0 is PixelCopy.SUCCESS;
 * any other result takes the failure branch of each mode.
 */
package desktop.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.PixelCopy;

import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.livetextsdk.widget.ColorTheme;
import com.vivo.livetextsdk.widget.MagnifierSurfaceView;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.util2.LiveTextLog;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final Object target;
    public final Object data;
    public final Bitmap bitmap;
    public final int mode;

    public PixelCopyCallback(Bitmap bitmap, Rect rect, GrayValueCallback callback) {
        this.mode = 0;
        this.bitmap = bitmap;
        this.target = rect;
        this.data = callback;
    }

    public PixelCopyCallback(MagnifierSurfaceView view, Bitmap bitmap, ColorTheme theme) {
        this.mode = 1;
        this.target = view;
        this.bitmap = bitmap;
        this.data = theme;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        switch (this.mode) {
            case 0:
                Rect rect = (Rect) this.target;
                GrayValueCallback callback = (GrayValueCallback) this.data;
                PluginUtils.appendIntAndDebug("onPixelCopyFinished ", copyResult, "DesktopMaskViewUtil");
                // On success the crop runs on the thread whose handler was given to
                // PixelCopy.request, which is the main looper when called from GrayAnalyzer. On
                // failure the result code becomes onError's message through CallbackDispatchTask
                // mode 1.
                if (copyResult == 0) {
                    GrayAnalyzer.computeGrayValue(this.bitmap, rect, callback);
                } else {
                    ThemeUtils.runOnUiThread(new CallbackDispatchTask(callback, copyResult, 1));
                }
                break;
            default:
                MagnifierSurfaceView magnifierSurfaceView = (MagnifierSurfaceView) this.target;
                Bitmap text2Bitmap = this.bitmap;
                ColorTheme colorTheme = (ColorTheme) this.data;
                if (copyResult == 0) {
                    int paddingWidth = MagnifierSurfaceView.DEFAULT_FLAG;
                    magnifierSurfaceView.getClass();
                    // The capture's width and height come from the theme's textColor and
                    // highlightColor fields. The source region of magnifierBitmap starts at
                    // (bgColor, strokeColor) with that same size and is scaled onto the whole
                    // capture before the copied bitmap is drawn over it.
                    Bitmap captureBitmap = Bitmap.createBitmap(colorTheme.textColor, colorTheme.highlightColor, Bitmap.Config.ARGB_8888);
                    Canvas captureCanvas = new Canvas(captureBitmap);
                    if (magnifierSurfaceView.magnifierBitmap != null && !magnifierSurfaceView.magnifierBitmap.isRecycled()) {
                        captureCanvas.drawBitmap(magnifierSurfaceView.magnifierBitmap, new Rect(colorTheme.bgColor, colorTheme.strokeColor, colorTheme.bgColor + colorTheme.textColor, colorTheme.strokeColor + colorTheme.highlightColor), new RectF(0.0f, 0.0f, colorTheme.textColor, colorTheme.highlightColor), null);
                        captureCanvas.drawBitmap(text2Bitmap, 0.0f, 0.0f, null);
                        // Drawing happens only when the surface is ready. Otherwise the composed
                        // capture is built and then recycled without being shown.
                        if (magnifierSurfaceView.surfaceReady) {
                            magnifierSurfaceView.canvas = magnifierSurfaceView.surfaceHolder.lockCanvas();
                            magnifierSurfaceView.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            // The shadow, the clip and the scaled bitmap share one rounded rect,
                            // moveWidth by moveHeight, centred on (cursorColor, linkColor) with
                            // corner radius moveScale. For example, centre x 500 and moveWidth 300
                            // give left 350 and right 650, with integer halving.
                            magnifierSurfaceView.canvas.drawRoundRect(colorTheme.cursorColor - (magnifierSurfaceView.moveWidth / 2), colorTheme.linkColor - (magnifierSurfaceView.moveHeight / 2), (magnifierSurfaceView.moveWidth / 2) + colorTheme.cursorColor, (magnifierSurfaceView.moveHeight / 2) + colorTheme.linkColor, magnifierSurfaceView.moveScale, magnifierSurfaceView.moveScale, magnifierSurfaceView.shadowPaint);
                            magnifierSurfaceView.canvas.save();
                            magnifierSurfaceView.clipPath.reset();
                            Bitmap magnifierBitmap = Bitmap.createScaledBitmap(captureBitmap, magnifierSurfaceView.moveWidth, magnifierSurfaceView.moveHeight, true);
                            magnifierSurfaceView.clipPath.addRoundRect(colorTheme.cursorColor - (magnifierSurfaceView.moveWidth / 2), colorTheme.linkColor - (magnifierSurfaceView.moveHeight / 2), (magnifierSurfaceView.moveWidth / 2) + colorTheme.cursorColor, (magnifierSurfaceView.moveHeight / 2) + colorTheme.linkColor, magnifierSurfaceView.moveScale, magnifierSurfaceView.moveScale, Path.Direction.CW);
                            // The clip applies between save and restore, so it bounds the bitmap
                            // but not the shadow drawn before it.
                            magnifierSurfaceView.canvas.clipPath(magnifierSurfaceView.clipPath);
                            magnifierSurfaceView.canvas.drawBitmap(magnifierBitmap, colorTheme.cursorColor - (magnifierSurfaceView.moveWidth / 2), colorTheme.linkColor - (magnifierSurfaceView.moveHeight / 2), magnifierSurfaceView.paint);
                            magnifierSurfaceView.canvas.restore();
                            if (magnifierSurfaceView.canvas != null) {
                                LiveTextLog.debugWhenFlagged("MagnifierSurfaceView", "unlockCanvasAndPost");
                                magnifierSurfaceView.surfaceHolder.unlockCanvasAndPost(magnifierSurfaceView.canvas);
                            }
                        }
                    }
                    // Both the copied bitmap and the capture are recycled here, so the bitmap
                    // handed to PixelCopy cannot be reused afterwards.
                    text2Bitmap.recycle();
                    captureBitmap.recycle();
                } else {
                    // The log builder is cleared first, so it holds only the latest failure code.
                    magnifierSurfaceView.logBuilder.delete(0, magnifierSurfaceView.logBuilder.length());
                    magnifierSurfaceView.logBuilder.append("copyResult = " + copyResult);
                    LiveTextLog.debug("MagnifierSurfaceView", "pixelCopy failed");
                }
                break;
        }
    }
}
