/*
 * Decides whether images are shown in Display P3 or sRGB and converts bitmaps to match.
 * initColorMode must run first: it reads the P3 support property once and caches the display mode,
 * needP3 and sSupportP3, which isSpecialMode, convertColorSpace, convertBitmapHead, setColorMode
 * and the check methods all read. convertColorSpace either converts pixels in place through
 * ColorSpaceJNI or redraws them into a new bitmap with changeBitmapColor, then relabels the result
 * through changeColorSpaceHead. checkModeInvalid and checkColorModeChange compare later system
 * state against the cached values.
 */
package com.android.gallery3d.colorspace;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Paint;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.annotation.RequiresApi;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeUtils;
import app.util.LogUtils2;

import app.assets.LogHelper;

public class BitmapColorHelper {
    private static String TAG = "BitmapColorHelper";
    public static final int SUPPORT_DISPLAY_P3 = 1;
    public static final int MODE_STANDARD = 0;
    public static final int MODE_SPECIAL = 1;
    public static final int MODE_P3_FULL = 2;
    public static final int MODE_ZEISS = 3;
    /**
     * -1 means not yet initialized; initColorMode stores the support property here, and only the
     * value 1 (SUPPORT_DISPLAY_P3) enables the mode-dependent paths.
     */
    private int supportDisplayP3 = -1;
    private boolean sSupportP3;
    /**
     * Cached by initColorMode and compared against fresh reads in checkModeInvalid.
     */
    private int sCurrentMode = MODE_STANDARD;
    private boolean needP3 = false;

    private int getsCurrentMode(Context context) {
        // On Android 11 and later the mode comes from a system setting, on earlier releases from a
        // system property read through reflection; both fall back to MODE_STANDARD when unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // 11
            return Settings.System.getInt(context.getContentResolver(),
                    "vivo_display_color_mode_setting", MODE_STANDARD);
        } else {
            return (int) ReflectionUnit.getStaticValue("android.os.SystemProperties", "getInt", new Object[]{"persist.sys.colourgamut.en.vivo", MODE_STANDARD});
        }
    }

    private boolean isNewColorMode() {
        try {
            Object isNewMode = ReflectionUnit.getStaticValue(
                    "android.util.FtFeature",
                    "isFeatureSupport", new Object[]{"vivo.hardware.color.management"});
            boolean boolValue = (boolean) isNewMode;
            LogUtils2.debug(TAG, "isNewColorMode : isNewColorMode=" + boolValue);
            return boolValue;
        } catch (Exception e) {
            LogHelper.logException("isNewColorMode : e= ", e, TAG);
        }
        // Any failure, including a missing class or a result that is not a Boolean, is logged and
        // treated as the new color management scheme.
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Bitmap createBitmap(DisplayMetrics displayMetrics, int width, int height, Bitmap.Config config,
                                boolean hasAlpha, ColorSpace colorSpace) {
        return Bitmap.createBitmap(displayMetrics, width, height, config, hasAlpha, colorSpace);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Bitmap changeBitmapColor(Bitmap bitmap, boolean convertToSrgb, boolean recycleSource) {
        Bitmap newBitmap;
        // Only the color space depends on convertToSrgb; width, height and config are copied from
        // the source.
        if (convertToSrgb) {
            newBitmap = createBitmap(null, bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig(),
                    true, ColorSpace.get(ColorSpace.Named.SRGB));
        } else {
            newBitmap = createBitmap(null, bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig(),
                    true, ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
        }
        // Drawing the source onto a canvas over the new bitmap produces a copy stored in the new
        // bitmap's color space.
        Canvas canvas = new Canvas(newBitmap);
        ThemeUtils.setNightMode(canvas, 0);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint(6));
        // With recycleSource the input becomes unusable, so callers must keep only the returned
        // bitmap.
        if (recycleSource) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Bitmap changeColorSpaceHead(Bitmap bitmap, ColorSpace colorSpace) {
        // Relabels the color space without touching pixels, and only on Android 10 or later; null,
        // recycled, already-matching or older-platform cases return the bitmap unchanged.
        if (!(bitmap == null || bitmap.isRecycled() || colorSpace == null || colorSpace.equals(bitmap.getColorSpace()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
            bitmap.setColorSpace(colorSpace);
        }
        return bitmap;
    }

    public boolean checkColorModeChange() {
        // Before initColorMode runs, or on a device without P3 support, this returns false.
        if (supportDisplayP3 == SUPPORT_DISPLAY_P3) {
            int state = (int) ReflectionUnit.getStaticValue("android.os.SystemProperties", "getInt", new Object[]{"sys.colourgamut.fingerprint.state", 0});
            LogUtils2.debug(TAG, "checkColorModeFinish sCurrentMode = " + sCurrentMode + " fingerPrintState = " + state);
            // True when the property reads 0, which is also the default when it is absent.
            return state == 0;
        }
        return false;
    }

    public boolean checkModeInvalid(Context context) {
        if (supportDisplayP3 == SUPPORT_DISPLAY_P3) {
            int modeTemp = getsCurrentMode(context);
            // A mismatch means the display mode changed after initColorMode cached it, which the
            // caller is told to handle by relaunching.
            if (modeTemp != sCurrentMode) {
                LogUtils2.error(TAG, "color mode invalid, need relaunch!!!!  curMode = " + modeTemp + " lastMode = " + sCurrentMode);
                return true;
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Bitmap convertBitmapHead(Bitmap src, ColorSpace dst) {
        // The target depends only on the cached mode: Display P3 in special mode, sRGB otherwise.
        ColorSpace target = ColorSpace.get(isSpecialMode() ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB);
        return changeColorSpaceHead(src, target);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Bitmap convertColorSpace(Bitmap bitmap, ColorSpace colorSpace) {
        // Null or recycled bitmaps are returned as they are, without the final relabel.
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        // With a null color space every branch is skipped and only the final relabel to the mode's
        // target runs.
        if (colorSpace != null) {
            long currentTimeMillis = 0;
            if (ThemeUtils.DEBUG()) {
                currentTimeMillis = System.currentTimeMillis();
            }
            // With P3 support in special mode, sRGB sources are converted in place natively and
            // other non-P3 sources are relabelled and redrawn into Display P3; with P3 support
            // outside special mode, sRGB sources get the same native call and others are redrawn
            // into sRGB; without P3 support only sources that are neither P3 nor sRGB are redrawn
            // into sRGB. A Display P3 color space takes none of these paths.
            if (sSupportP3) {
                if (isSpecialMode()) {
                    if (colorSpace.isSrgb()) {
                        ColorSpaceJNI.getInstance().convertBitmapColorSpace(bitmap, false);
                        if (ThemeUtils.DEBUG()) {
                            LogUtils2.debug(TAG, "convertColorSpace sSupportP3," + sSupportP3 + " w = " + bitmap.getWidth() + ", h = " + bitmap.getHeight() + ", time = " + (System.currentTimeMillis() - currentTimeMillis) + " colorSpace = " + colorSpace);
                        }
                    } else if (!colorSpace.equals(ColorSpace.get(ColorSpace.Named.DISPLAY_P3))) {
                        ColorSpace originalColorSpace = bitmap.getColorSpace();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!colorSpace.equals(originalColorSpace)) {
                                bitmap.setColorSpace(colorSpace);
                            }
                        }
                        // The redraw is skipped when relabelling already left the bitmap in
                        // Display P3; otherwise the source is recycled and replaced by the new
                        // bitmap.
                        if (!ColorSpace.get(ColorSpace.Named.DISPLAY_P3).equals(bitmap.getColorSpace())) {
                            bitmap = changeBitmapColor(bitmap, false, true);
                        }
                        if (ThemeUtils.DEBUG()) {
                            LogUtils2.debug(TAG, "convertColorSpace sSupportP3," + sSupportP3 + " w = " + bitmap.getWidth() + ", h = " + bitmap.getHeight() + ", time = " + (System.currentTimeMillis() - currentTimeMillis) + " colorSpace = " + colorSpace + " bitmapColorSpace = " + originalColorSpace);
                        }
                    }
                } else if (colorSpace.isSrgb()) {
                    ColorSpaceJNI.getInstance().convertBitmapColorSpace(bitmap, false);
                    if (ThemeUtils.DEBUG()) {
                        LogUtils2.debug(TAG, "convertColorSpace sSupportP3," + sSupportP3 + " w = " + bitmap.getWidth() + ", h = " + bitmap.getHeight() + ", time = " + (System.currentTimeMillis() - currentTimeMillis) + " colorSpace = " + colorSpace);
                    }
                } else if (!colorSpace.equals(ColorSpace.get(ColorSpace.Named.DISPLAY_P3))) {
                    ColorSpace originalColorSpace = bitmap.getColorSpace();
                    // Relabelling first makes the redraw read the pixels as the declared space
                    // rather than the bitmap's old tag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !colorSpace.equals(bitmap.getColorSpace())) {
                        bitmap.setColorSpace(colorSpace);
                    }
                    if (!ColorSpace.get(ColorSpace.Named.SRGB).equals(bitmap.getColorSpace())) {
                        bitmap = changeBitmapColor(bitmap, true, true);
                    }
                    if (ThemeUtils.DEBUG()) {
                        LogUtils2.debug(TAG, "convertColorSpace sSupportP3," + sSupportP3 + " w = " + bitmap.getWidth() + ", h = " + bitmap.getHeight() + ", time = " + (System.currentTimeMillis() - currentTimeMillis) + " colorSpace = " + colorSpace + " bitmapColorSpace = " + originalColorSpace);
                    }
                }
            } else if (!colorSpace.equals(ColorSpace.get(ColorSpace.Named.DISPLAY_P3)) && !colorSpace.isSrgb()) {
                ColorSpace originalColorSpace = bitmap.getColorSpace();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !colorSpace.equals(bitmap.getColorSpace())) {
                    bitmap.setColorSpace(colorSpace);
                }
                if (!ColorSpace.get(ColorSpace.Named.SRGB).equals(bitmap.getColorSpace())) {
                    bitmap = changeBitmapColor(bitmap, true, true);
                }
                if (ThemeUtils.DEBUG()) {
                    LogUtils2.debug(TAG, "convertColorSpace sSupportP3," + sSupportP3 + " w = " + bitmap.getWidth() + ", h = " + bitmap.getHeight() + ", time = " + (System.currentTimeMillis() - currentTimeMillis) + " colorSpace = " + colorSpace + " bitmapColorSpace = " + originalColorSpace);
                }
            }
        }
        // Relabels the result to Display P3 in special mode or sRGB otherwise, on Android 10 and
        // later only.
        return convertBitmapHead(bitmap, colorSpace);
    }

    public void initColorMode(Context context) {
        // The -1 sentinel limits the property reads to the first call; later calls return at once.
        if (supportDisplayP3 < 0) {
            supportDisplayP3 = (int) ReflectionUnit.getStaticValue("android.os.SystemProperties", "getInt",
                    new Object[]{"persist.vivo.displayp3.support", MODE_STANDARD});
            if (supportDisplayP3 == SUPPORT_DISPLAY_P3) {
                sCurrentMode = getsCurrentMode(context);
                // Example: with mode 1 (MODE_SPECIAL), the new scheme sets needP3 true, so
                // sSupportP3 and isSpecialMode become true; the older scheme accepts only mode 0,
                // leaving both false. Mode 2 sets needP3 under neither scheme.
                if (isNewColorMode()) {
                    needP3 = sCurrentMode == MODE_STANDARD || sCurrentMode == MODE_SPECIAL
                            || sCurrentMode == MODE_ZEISS;
                } else {
                    needP3 = sCurrentMode == MODE_STANDARD;
                }
            }
            // False whenever P3 support is missing, because needP3 then keeps its false default.
            sSupportP3 = supportDisplayP3 == SUPPORT_DISPLAY_P3 && needP3;

            LogHelper.logBoolean(new StringBuilder("initColorMode  supportDisplayP3 = ").append(supportDisplayP3)
                    .append(" sCurrentMode = ").append(sCurrentMode).append(" needP3 = ").append(needP3)
                    .append(" sSupportP3 = "), sSupportP3, TAG);
        }
    }

    public boolean isSpecialMode() {
        // Reads only cached fields, so it returns false until initColorMode has set needP3.
        return needP3 && sCurrentMode == MODE_SPECIAL;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setColorMode(Activity activity) {
        // Only special mode switches the window to wide color gamut; other modes leave the
        // window's color mode as it was.
        if (isSpecialMode()) {
            activity.getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
            LogUtils2.debug(TAG, "setColorMode wide color mode, activity = " + activity);
        }
    }
}
