package app.blur3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import app.render5.ColorRenderer;
import app.render5.GlBitmapDumper;

/**
 * The file-based form of GlBitmapDumper: reads the wallpaper at a source path, blurs and tints
 * the clock and widget areas with GlBitmapDumper.setColorParameter, and writes the result to the
 * destination path (PNG for a ".png" path, JPEG otherwise). The EGL fields are only the caller's
 * to reset (the GL work runs in GlBitmapDumper); width and height are the last run's size;
 * renderer, when set, is the colour renderer used.
 */
public final class GLBitmapDumper {
    private static final String TAG = "GLBitmapDumper";

    public EGL10 egl = null;
    public EGLContext eglContext = EGL10.EGL_NO_CONTEXT;
    public EGLDisplay eglDisplay = EGL10.EGL_NO_DISPLAY;
    public EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;
    public EGLConfig eglConfig = null;
    public ColorRenderer renderer = null;
    public int width = 0;
    public int height = 0;
    private final GlBitmapDumper dumper = new GlBitmapDumper(0);

    public GLBitmapDumper(int ignored) {
    }

    public void dumpImages(String srcPath, String dstPath, boolean isSupportBlur, boolean useGlass, float blur,
                           Bitmap clockBitmap, RectF rcClock, int[] timeMask1, int[] timeMask2, float[] timeOpacity,
                           int[] timeFusion, float timeSaturation, Bitmap widgetBitmap, RectF rcWidget, int[] widgetMask1,
                           int[] widgetMask2, float[] widgetOpacity, int[] widgetFusion, float widgetSaturation,
                           int width, int height) throws FileNotFoundException {
        Bitmap input = BitmapFactory.decodeFile(srcPath);
        if (input == null) {
            Log.e(TAG, "cannot read " + srcPath);
            return;
        }
        this.width = width;
        this.height = height;
        if (renderer != null) {
            dumper.colorRenderer = renderer;
        }
        // a missing shader or mask file reaches the caller, which reports the step as failed
        dumper.setColorParameter(input, isSupportBlur, false, useGlass, blur, clockBitmap, rcClock, timeMask1, timeMask2,
                timeOpacity, timeFusion, timeSaturation, blur, widgetBitmap, rcWidget, widgetMask1, widgetMask2,
                widgetOpacity, widgetFusion, widgetSaturation, width, height);
        Bitmap output = dumper.getBitmap();
        if (output == null) {
            Log.e(TAG, "no output for " + srcPath);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(dstPath)) {
            output.compress(dstPath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + dstPath + ": " + e);
        }
    }

    /** The same composition for the clock merged with a widget; isColorTypeSpecial selects the glass look. */
    public void mergeWidgetAndClock(String srcPath, String dstPath, boolean isSupportBlur, boolean isColorTypeSpecial,
                                    float blur, Bitmap clockBitmap, RectF rcClock, int[] timeColor1, int[] timeColor2,
                                    float[] timeOpacity, int[] timeFusion, float timeSaturation, Bitmap widgetBitmap,
                                    RectF rcWidget, int[] widgetColor1, int[] widgetColor2, float[] widgetOpacity,
                                    int[] widgetFusion, float widgetSaturation, int width, int height) throws FileNotFoundException {
        dumpImages(srcPath, dstPath, isSupportBlur, isColorTypeSpecial, blur, clockBitmap, rcClock, timeColor1, timeColor2,
                timeOpacity, timeFusion, timeSaturation, widgetBitmap, rcWidget, widgetColor1, widgetColor2, widgetOpacity,
                widgetFusion, widgetSaturation, width, height);
    }
}
