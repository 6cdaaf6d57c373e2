/*
 * Captures the screen as a Bitmap through hidden platform capture APIs and offers helpers to
 * encode, crop, scale, rate the brightness of, save and recycle bitmaps. takeScreenShot works out
 * a target size from the screen size and a scale divisor, then screenshotByReflect picks one of
 * three capture paths by OS version, each given EXCLUDED_LAYERS. The other static methods stand
 * alone and share no state. Several of them recycle the bitmap they are given, so callers must not
 * draw it afterwards.
 */
package wallpaper3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Display;
import android.view.DisplayAddress;
import android.view.SurfaceControl;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeDirUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.assets.LogHelper;
import text2.ConcatUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

public class ScreenshotUtils {

    /**
     * Layer names given to each of the three capture paths as the exclude list, so these windows
     * are left out of the captured image.
     */
    public static final String[] EXCLUDED_LAYERS = new String[]{
            "StatusBar",
            "com.evmerel.theme/com.evmerel.theme.livewallpaper.view.LocalLiveWallpaperPreview",
            "com.evmerel.lite.theme/com.evmerel.theme.livewallpaper.view.LocalLiveWallpaperPreview",
            "NavigationBar0",
            "GameModeSlideTipView",
            "FloatingBallEdgeView",
            "FloatingBallDragView",
            "FloatingBallIdleView",
            "Sprite_SuperCard",
            "@@__MinScreen__@@",
            "SideSlideDisplayPanel"
    };

    // Captures the screen through hidden platform APIs, chosen by OS version, leaving out the excluded layers.
    public static Bitmap screenshotByReflect(Rect screenBounds, int w, int h) {
        // Stays null when the chosen path produces no buffer. Any exception thrown along the way
        // ends in the catch below, which returns null, so callers only need a null check.
        Bitmap bitmap = null;
        try {
            // Newest path: the window manager service captures display 0 from CaptureArgs built
            // with screenBounds as the crop and a frame scale of 1. The output size therefore
            // follows screenBounds, and w and h are not passed on.
            if (ThemeUtils.isAndroidUorLater()) {
                Object wms = (Object) ReflectionUnit.callStaticObjectMethod(ReflectionUnit.maybeForName("android.view.WindowManagerGlobal"), "getWindowManagerService");
                Class<?> ScreenCaptureClass = ReflectionUnit.maybeForName("android.window.ScreenCapture");
                Class<?> ArgsClass = ReflectionUnit.maybeForName("android.window.ScreenCapture$CaptureArgs");
                Object Builder = ReflectionUnit.newInstance("android.window.ScreenCapture$CaptureArgs$Builder");
                // Stops here when the service, builder or capture class could not be found,
                // instead of failing on a later reflective call.
                if (wms == null || Builder == null || ScreenCaptureClass == null) {
                    ThemeLog.e("BitmapUtils", "screenShotByReflect method is null");
                    return null;
                }
                ReflectionUnit.callObjectMethod(Builder, "setSourceCrop", new Class[]{Rect.class}, screenBounds);
                ReflectionUnit.callObjectMethod(Builder, "setFrameScale", new Class[]{Float.TYPE, Float.TYPE}, Float.valueOf(1.0f), Float.valueOf(1.0f));
                Object Args = ReflectionUnit.callObjectMethod(Builder, "build");
                Class<?> ScreenCaptureListenerClass = ReflectionUnit.maybeForName("android.window.ScreenCapture$ScreenCaptureListener");
                // The listener is passed to the capture call and then read with getBuffer, so it
                // has to be created before the call on the next line.
                Object SyncScreenCaptureListener = ReflectionUnit.callStaticObjectMethod(ScreenCaptureClass, "createSyncCaptureListener");
                ReflectionUnit.callObjectMethod(wms, "captureDisplayExcludeLayers", new Class[]{Integer.TYPE, ArgsClass, ScreenCaptureListenerClass, String[].class}, 0, Args, SyncScreenCaptureListener, EXCLUDED_LAYERS);
                Object bitmap2 = ReflectionUnit.callObjectMethod(SyncScreenCaptureListener, "getBuffer");
                bitmap = (Bitmap) ReflectionUnit.callObjectMethod(bitmap2, "asBitmap");
            } else if (Build.VERSION.SDK_INT > 30) {
                DisplayManager displayManager = (DisplayManager) ThemeApp.getInstance().getSystemService(DisplayManager.class);
                Display display = displayManager.getDisplay(0);
                Method method = ReflectionUnit.maybeGetMethod(display.getClass(), "getAddress");
                DisplayAddress displayAddress = (DisplayAddress) ReflectionUnit.invoke(method, display, new Object[0]);
                // Only a physical address yields the physical display id that the token lookup
                // needs. A null address also fails this test and returns null.
                if (!(displayAddress instanceof DisplayAddress.Physical)) {
                    ThemeLog.d("BitmapUtils", "DisplayAddress not Physical");
                    return null;
                }
                ThemeLog.d("BitmapUtils", "screenShotByReflect: " + (displayAddress == null));
                ThemeLog.d("BitmapUtils", "screenShotByReflect: " + Build.VERSION.SDK_INT);
                Method getPhysicalDisplayIdMethod = Class.forName("android.view.DisplayAddress$Physical").getMethod("getPhysicalDisplayId", new Class[0]);
                Class<?> surfaceControlClass = Class.forName("android.view.SurfaceControl");
                Method getPhysicalDisplayTokenMethod = surfaceControlClass.getDeclaredMethod("getPhysicalDisplayToken", new Class[]{Long.TYPE});
                // Turns the physical display id into the IBinder token that the DisplayCaptureArgs
                // builder constructor requires.
                IBinder token = (IBinder) getPhysicalDisplayTokenMethod.invoke(null, new Object[]{getPhysicalDisplayIdMethod.invoke(displayAddress, new Object[0])});
                // This path crops and sizes to the full screen from DensityUtil. It ignores
                // screenBounds, w and h, so the scale given to takeScreenShot has no effect here.
                Rect sourceCrop = new Rect(0, 0, DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
                Class<?> captureArgsClass = Class.forName("android.view.SurfaceControl$DisplayCaptureArgs$Builder");
                Object builder = captureArgsClass.getConstructor(new Class[]{IBinder.class}).newInstance(new Object[]{token});
                // Each setter's return value is used as the receiver of the next call, so the
                // steps must run in this order, ending with build.
                Object builder2 = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(captureArgsClass, "setSourceCrop", Rect.class), builder, new Object[]{sourceCrop});
                Object builder3 = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(captureArgsClass, "setSize", Integer.TYPE, Integer.TYPE), builder2, new Object[]{Integer.valueOf(DensityUtil.getScreenWidth()), Integer.valueOf(DensityUtil.getScreenHeight())});
                Object builder4 = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(captureArgsClass, "setExcludeLayers", String[].class), builder3, new Object[]{EXCLUDED_LAYERS});
                Object displayCaptureArgs = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(captureArgsClass, "build"), builder4);
                Method captureDisplayMethod = surfaceControlClass.getDeclaredMethod("captureDisplay", new Class[]{Class.forName("android.view.SurfaceControl$DisplayCaptureArgs")});
                // captureDisplay is a hidden declared method, so it is made accessible before
                // being invoked statically with a null receiver.
                captureDisplayMethod.setAccessible(true);
                Object screenshotHardwareBuffer = captureDisplayMethod.invoke(null, new Object[]{displayCaptureArgs});
                if (screenshotHardwareBuffer != null) {
                    Method asBitmapMethod = ReflectionUnit.maybeGetMethod(Class.forName("android.view.SurfaceControl$ScreenshotHardwareBuffer"), "asBitmap");
                    bitmap = (Bitmap) ReflectionUnit.invoke(asBitmapMethod, screenshotHardwareBuffer, new Object[0]);
                }
                ThemeLog.d("BitmapUtils", "bitmap not null > 30 " + (bitmap == null));
            } else {
                // The platform call receives a copy, so the caller's Rect is not the object it
                // gets.
                Rect cloneBounds = new Rect(screenBounds);
                Method method2 = null;
                // Below API 29 no method is looked up, so this path returns null.
                if (Build.VERSION.SDK_INT >= 29) {
                    method2 = SurfaceControl.class.getDeclaredMethod("screenshot", new Class[]{Rect.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, String[].class});
                }
                if (method2 != null) {
                    method2.setAccessible(true);
                    // Arguments in order: the crop, the output width and height, the full int
                    // range as the layer bounds, false, 0 and false, and the exclude list last.
                    bitmap = (Bitmap) method2.invoke(null, new Object[]{cloneBounds, Integer.valueOf(w), Integer.valueOf(h), Integer.MIN_VALUE, Integer.MAX_VALUE, false, 0, false, EXCLUDED_LAYERS});
                }
                ThemeLog.d("BitmapUtils", "bitmap not null < 30 " + (bitmap == null));
            }
        } catch (Exception e) {
            LogHelper.warnException(e, ConcatUtils.newBuilderWith("screenShotByReflect error:"), "BitmapUtils");
            return null;
        }
        return bitmap;
    }
    /**
     * Encodes as PNG, which is lossless, so the quality value of 100 has no effect. The bytes are
     * taken from the stream after compress, so recycling the bitmap first does not affect them. A
     * failed close is only printed, and the bytes already read are still returned.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        byte[] result2;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
            result2 = result;
        } catch (Exception e) {
            e.printStackTrace();
            result2 = result;
        }
        return result2;
    }

    /**
     * Encodes as JPEG at the given quality (0 to 100). If compression throws, the inner catch
     * closes the stream and rethrows, and the outer catch closes it again, logs, and returns null.
     */
    public static byte[] bmpToByteArrayWithQuality(Bitmap bmp, int quality, boolean needRecycle) {
        ByteArrayOutputStream output = null;
        byte[] result = null;
        try {
            try {
                output = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
                if (needRecycle) {
                    bmp.recycle();
                }
                result = output.toByteArray();
                try {
                    output.close();
                } catch (Exception e) {
                    ThemeLog.e("BitmapUtils", "bmpToByteArrayWithQuality err :", e);
                }
            } catch (Throwable th) {
                try {
                    output.close();
                } catch (Exception e2) {
                    ThemeLog.e("BitmapUtils", "bmpToByteArrayWithQuality err :", e2);
                }
                throw th;
            }
        } catch (Exception e3) {
            ThemeLog.e("BitmapUtils", "bmpToByteArrayWithQuality err :", e3);
            try {
                output.close();
            } catch (Exception e4) {
                ThemeLog.e("BitmapUtils", "bmpToByteArrayWithQuality err :", e4);
            }
        }
        return  result;
    }

    /**
     *  Description: check and scaled the wallpaper to desired size
     *  newWidth, newHeight: the desired wallpaper size
     */
    public static Bitmap checkWallpaperSize(Bitmap bmp, int newWidth, int newHeight) {
        if (null == bmp) {
            return null;
        }
        int oldWallpaperWidth = bmp.getWidth();
        int oldWallpaperHeight = bmp.getHeight();

        // A bitmap that already has the exact target size is returned as it is.
        if (oldWallpaperWidth != newWidth || oldWallpaperHeight != newHeight) {
            int screenWidth = com.evmerel.theme.common.Display.screenWidth();
            int screenHeight = com.evmerel.theme.common.Display.screenHeight();
            // scale up the wallpaper if the wallpaper size smaller than screen size
            if (screenHeight > bmp.getWidth() || screenWidth > bmp.getHeight()) {
                ThemeLog.v("BitmapUtils", "Need scale up wallpaper");
                // Each axis is stretched on its own to exactly the screen size, so the aspect
                // ratio may change. For example, 540x1200 on a 1080x2400 screen gives factors of
                // 2.0 and 2.0 and a 1080x2400 result.
                float scaleWidth = (float) screenWidth / bmp.getWidth();
                float scaleHeight = (float) screenHeight / bmp.getHeight();
                Matrix matrix = new Matrix();
                matrix.setScale(scaleWidth, scaleHeight);
                ThemeLog.v("BitmapUtils","Befor scaling, old bitmap width: " + bmp.getWidth() + " , height: " + bmp.getHeight());
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                        bmp.getHeight(), matrix, true);
                ThemeLog.v("BitmapUtils","After scaling, new bitmap width: " + bmp.getWidth() + " , height: " + bmp.getHeight());
            }
            // Next the top-left newWidth x newHeight area is cut out. When the target is larger
            // than the bitmap, null is returned instead of letting createBitmap throw.
            if(newWidth <= bmp.getWidth() && newHeight <= bmp.getHeight()) {
                bmp = Bitmap.createBitmap(bmp, 0, 0, newWidth, newHeight);
                if (null == bmp) {
                    ThemeLog.v("BitmapUtils", "failed to scroll down bitmap");
                }
            } else {
                ThemeLog.v("BitmapUtils", "params error for createBitmap");
                bmp = null;
            }
        }

        return bmp;
    }


    /**
     * Samples every second pixel on each axis, weights red, green and blue by 229, 587 and 114,
     * and ignores alpha. The sum is divided by the full pixel count times 250. Since only about a
     * quarter of the pixels are sampled, pure white comes out near 237, not 255. For example, a
     * 4x4 white bitmap has 4 samples of 255*930 each, which sum to 948600, and 948600/4000 = 237.
     */
    public static int getGrayValue(Bitmap bmp) {
        int grayValue = 0;
        if (bmp == null) {
            return 0;
        }
        long colorSum = 0;
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        for (int x = 0; x < width; x += 2) {
            for (int y = 0; y < height; y += 2) {
                int color = bmp.getPixel(x, y);
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;
                colorSum += (r * 229 + g * 587 + b * 114);
            }
        }

        grayValue = (int) (colorSum / (width * height * 250));
        return grayValue;
    }

    /**
     * Treats null the same as recycled, so callers can use one check before drawing.
     */
    public static boolean isBitmapRecycled(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return true;
        }
        return false;
    }

    /**
     * 180 is measured on the scale of getGrayValue, where pure white is about 237 and mid-gray 128
     * gives about 119.
     */
    public static boolean isBitmapWhiteStyle(Bitmap bitmap){
        if (bitmap == null){
            return false;
        }
        int grayValue = getGrayValue(bitmap);
        return grayValue >= 180;
    }

    public static void recycleBitmap(Bitmap bm) {
        if (null != bm) {
            if(!bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    /**
     * Only scales down. A bitmap smaller than the request on either axis is returned unchanged, as
     * it is when context is null.
     */
    public static Bitmap resize(Context context, Bitmap bitmap, int picWidth, int picHeight) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        if (context == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width < picWidth || height < picHeight) {
            ThemeLog.d("BitmapUtils", "bitmap is smaller than request, return origin");
            return bitmap;
        }
        float sx = picWidth * 1.0f / width;
        float sy = picHeight * 1.0f / height;
        try {
            // The larger factor makes the result cover the requested size on both axes. For
            // example, 2000x1000 to 500x400 gives sx 0.25 and sy 0.4, so the scale is 0.4 and the
            // result is 800x400.
            float scale = Math.max(sx, sy);
            Bitmap result = Bitmap.createScaledBitmap(bitmap, (int) (width * scale), (int) (height * scale), true);
            // createScaledBitmap may return the same object when the size is unchanged, and
            // recycling it then would also recycle the result.
            if (result != bitmap) {
                bitmap.recycle();
            }
            bitmap = result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Creates the file if it is missing and writes a JPEG at quality 100. Failures are only
     * logged, so the caller gets no success signal.
     */
    public static void saveBitmapToFile(Bitmap bmp, File file) {
        FileOutputStream os = null;
        try {
            if (!file.exists()) {
                ThemeDirUtils.createNewThemeFile(file);
            }

            os = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (Exception e) {
            ThemeLog.d("BitmapUtils", "saveBitmapToFile exception " + e.getLocalizedMessage());
        } finally {
            // The stream is closed and the bitmap recycled even when writing fails, so the caller
            // must not use bmp after this call.
            VivoIoUtils.closeSilently(os);
            if (null != bmp) {
                if(!bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
        }
    }
    public static Bitmap takeScreenShot(Rect srcRect, float scale) {
        SystemClock.currentThreadTimeMillis();
        int screenWidth = DensityUtil.getScreenWidth();
        int screenHeight = DensityUtil.getScreenHeight();
        // The screen size is divided by scale. For example, a 1080x2400 screen with scale 2 gives
        // w=540 and h=1200.
        int w = (int) (screenWidth / scale);
        int h = (int) (screenHeight / scale);
        // A null srcRect becomes the top-left w x h area, so with a scale above 1 the default crop
        // covers only part of the screen on the capture paths that use it.
        if (srcRect == null) {
            srcRect = new Rect(0, 0, w, h);
        }
        ThemeLog.d("BitmapUtils", "screenShotByReflect  begin " + srcRect.toShortString() + " scale is " + scale);
        Bitmap screenShot = screenshotByReflect(srcRect, w, h);
        androidx.recyclerview.widget.a_2.v(ConcatUtils.newBuilderWith("screenShotByReflect  end "), screenShot == null, "BitmapUtils");
        return screenShot;
    }
}
