// Stands in for the UI core's VDeviceUtils (vendor library that no registry serves):
// device type from system properties (plain phone by default) and screen sizes from DisplayMetrics.
package com.torviria.core.utils;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class VDeviceUtils {

    private static String deviceType() {
        return VSystemPropertiesUtils.get("ro.vivo.device.type", "phone");
    }

    public static boolean isPad() {
        return "tablet".equalsIgnoreCase(deviceType());
    }

    public static boolean isFold() {
        return "foldable".equalsIgnoreCase(deviceType());
    }

    public static boolean isFlip() {
        return "flip".equalsIgnoreCase(deviceType());
    }

    public static boolean isFlipFold(Context context) {
        return isFlip();
    }

    public static boolean isCommonPhone() {
        return !isPad() && !isFold() && !isFlip();
    }

    public static boolean isLargeScreen() {
        return isPad() || isFold();
    }

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isRamLessScreen() {
        return false;
    }

    public static boolean isAarOverSeas() {
        return VRomVersionUtils.isAarOverSeas();
    }

    /** Whether the overseas resources apply at this merged ROM version. */
    public static boolean isAarOverSeasMergeRom(float mergedRomVersion) {
        return isAarOverSeas();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The full height of the display, system bars included. */
    public static int getScreenHeightReal(Context context) {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        if (windowManager == null) {
            return getScreenHeight(context);
        }
        return windowManager.getMaximumWindowMetrics().getBounds().height();
    }
}
