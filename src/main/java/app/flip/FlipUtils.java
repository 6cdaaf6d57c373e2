/*
 * Static helpers for drawing a Drawable into a bitmap, judging whole-bitmap brightness through the
 * native image engine, storing the flip style count and caching a display size. The size is read
 * lazily from the display with id 1 into two static fields that start at -1. getMaxScreenSize and
 * getMinScreenSize trigger that read on first use.
 */
package app.flip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.view.Display;

import androidx.compose.material.ripple.n_2;

import app.prefs.ProviderPrefs;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.imageprocess.ImageProcessEngine;

public abstract class FlipUtils {
    /**
     * -1 marks the size as not yet read. It stays -1 while the display is unavailable, so both
     * size getters then return -1 and retry the lookup on the next call.
     */
    public static int outsideScreenHeight = -1;
    public static int outsideScreenWidth = -1;

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        if (width <= 0 || height <= 0) {
            n_2.B(new StringBuilder("drawableToBitmap  width <= 0 ? ").append(width <= 0).append(";height <= 0 ? "), height <= 0, "FlipUtils");
            return null;
        }
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        // Bounds are set to the whole canvas, so the drawable is stretched to width by height
        // without keeping its aspect ratio, and the caller's drawable keeps these new bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmapCreateBitmap;
    }

    public static void checkBitmapBrightness(Bitmap bitmap, ApplyState applyState) {
        // A null bitmap returns without calling applyState. Otherwise the callback runs
        // synchronously on the calling thread, so applyState must not be null.
        if (bitmap == null) {
            return;
        }
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        ImageProcessEngine.CalBlockGrayValueInParam calBlockGrayValueInParam = new ImageProcessEngine.CalBlockGrayValueInParam();
        calBlockGrayValueInParam.srcBmp = bitmap;
        calBlockGrayValueInParam.fBlockUpperLeftXRatio = 0.0f;
        calBlockGrayValueInParam.fBlockUpperLeftYRatio = 0.0f;
        calBlockGrayValueInParam.fBlockLowerRightXRatio = 1.0f;
        calBlockGrayValueInParam.fBlockLowerRightYRatio = 1.0f;
        calBlockGrayValueInParam.scale = 1;
        try {
            ImageProcessEngine.CalBlockGrayValueOutParam calBlockGrayValueOutParam = new ImageProcessEngine.CalBlockGrayValueOutParam();
            ImageProcessEngine.nativeCalBlockGrayValue(calBlockGrayValueInParam, calBlockGrayValueOutParam);
            // Gray values above 216 count as bright; any exception from the native call reports
            // false instead.
            applyState.onResult(calBlockGrayValueOutParam.grayValue > 216);
        } catch (Exception e) {
            ThemeLog.debug("FlipUtils", "nativeCalBlockGrayValue ex:" + e.getMessage());
            applyState.onResult(false);
        }
    }

    public static int getFlipStyleCount() {
        try {
            // Any read failure falls back to 0, the same as a missing value.
            int i = ProviderPrefs.getInt(com.evmerel.theme.ThemeApp.getInstance(), "flip_spName_default", "flip_style_count", 0);
            ThemeLog.debug("FlipUtils", "getFlipStyleCount: " + i);
            return i;
        } catch (Exception e) {
            ThemeLog.error("FlipUtils", "getFlipStyleCount:e:", e);
            return 0;
        }
    }

    public static int getMaxScreenSize() {
        // Width and height are set together, so checking either one detects a size that has not
        // been read.
        if (outsideScreenWidth <= 0) {
            initOutsideScreenInfo();
        }
        return Math.max(outsideScreenWidth, outsideScreenHeight);
    }

    public static int getMinScreenSize() {
        if (outsideScreenHeight <= 0) {
            initOutsideScreenInfo();
        }
        return Math.min(outsideScreenWidth, outsideScreenHeight);
    }

    public static void initOutsideScreenInfo() {
        Display display = ((DisplayManager)com.evmerel.theme.ThemeApp.getInstance().getSystemService("display")).getDisplay(1);
        if (display == null) {
            ThemeLog.error("FlipUtils", "initOutsideScreenInfo outsideDisplay is null !");
            return;
        }
        outsideScreenWidth = display.getWidth();
        outsideScreenHeight = display.getHeight();
        com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("initOutsideScreenInfo width: ").append(outsideScreenWidth).append(", height: "), outsideScreenHeight, "FlipUtils");
    }

    public static void putFlipStyleCount(int styleCount) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("putFlipStyleCount: ", styleCount, "FlipUtils");
        try {
            // The write goes through MmkvUtils under the same file and key names that
            // getFlipStyleCount reads through ProviderPrefs; failures are logged and dropped.
            MmkvUtils.putIntValue("flip_spName_default", "flip_style_count", styleCount);
        } catch (Exception e) {
            ThemeLog.error("FlipUtils", "putFlipStyleCount:e:", e);
        }
    }
}
