/*
 * Classifies the current screen of a foldable device as normal, inner portrait or inner landscape,
 * and converts dp to pixels. The device type is fetched once and cached in deviceTypeCache.
 * isInnerScreen and getScreenState both depend on that cache through isFoldableDevice.
 */
package albeza;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.FtDeviceInfo;
import android.util.TypedValue;

import app.display.util.MiscUtils;

public abstract class ScreenUtils {
    /**
     * Empty means the device type has not been looked up yet.
     */
    public static String deviceTypeCache = "";

    public static boolean isFoldableDevice() {
        MiscUtils.logDebug("ScreenUtils", "isFoldableDevice: " + deviceTypeCache);
        if (!TextUtils.isEmpty(deviceTypeCache)) {
            return TextUtils.equals(deviceTypeCache, "foldable");
        }
        try {
            deviceTypeCache = FtDeviceInfo.getDeviceType();
        } catch (Exception e) {
            MiscUtils.logDebug("ScreenUtils", "isFoldableDevice: e = " + e);
            // Storing "-1" marks the lookup as done, so a failing device type query is not retried
            // and the device counts as non-foldable.
            deviceTypeCache = "-1";
        } catch (Error error) {
            MiscUtils.logDebug("ScreenUtils", "isFoldableDevice: error = " + error);
            deviceTypeCache = "-1";
        }
        return TextUtils.equals(deviceTypeCache, "foldable");
    }

    public static boolean isInnerScreen(Configuration config) {
        try {
            if (isFoldableDevice()) {
                // Outer screen reports SCREENLAYOUT_LONG_YES (32)
                int screenLayoutLongMask = config.screenLayout & 48;
                MiscUtils.logDebug("ScreenUtils", "isInnerScreenByFoldable: screenLayoutLongMask = " + screenLayoutLongMask);
                return screenLayoutLongMask != 32;
            }
        } catch (Exception e) {
            MiscUtils.logDebug("ScreenUtils", "isInnerScreenByFoldable: e = " + e);
        }
        return false;
    }

    /**
     * Returns 0 for normal, 1 for the inner screen in portrait and 2 for the inner screen in
     * landscape (orientation 2). A non-foldable device, the outer screen or any exception yields
     * 0.
     */
    public static int getScreenState(Context context) {
        try {
            if (!isFoldableDevice()) {
                MiscUtils.logDebug("ScreenUtils", "getScreenState: not foldable device, return NORMAL");
                return 0;
            }
            boolean isInner = isInnerScreen(context.getResources().getConfiguration());
            MiscUtils.logDebug("ScreenUtils", "getScreenState: isInnerScreen = " + isInner);
            if (!isInner) {
                MiscUtils.logDebug("ScreenUtils", "getScreenState: using outer screen, return NORMAL");
                return 0;
            }
            if (context.getResources().getConfiguration().orientation == 2) {
                MiscUtils.logDebug("ScreenUtils", "getScreenState: foldable device in landscape, return FOLD_LAND");
                return 2;
            }
            MiscUtils.logDebug("ScreenUtils", "getScreenState: foldable device in portrait, return FOLD_PORT");
            return 1;
        } catch (Exception e) {
            MiscUtils.logDebug("ScreenUtils", "getScreenState: exception occurred = " + e);
            return 0;
        }
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates the float result rather than rounding it, so 15.45 becomes 15.
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }
}
