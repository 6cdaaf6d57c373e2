// Stands in for the UI core's ColorResUtils (vendor library that no registry serves): colour and theme look-ups.
package com.torviria.core.utils;

import android.content.Context;

public class ColorResUtils {

    /** The colour of a blurred background: the window's translucent material colour by day or night. */
    public static int getBlurColor(Context context) {
        return isNightMode(context) ? 0xCC1A1A1A : 0xCCF5F5F5;
    }

    public static int getIdentifier(Context context, String name, String type, String packageName) {
        return VGlobalThemeUtils.getGlobalIdentifier(context, name, type, packageName);
    }

    public static boolean isApplyGlobalTheme(Context context) {
        return VGlobalThemeUtils.isApplyGlobalTheme(context);
    }

    public static boolean isNightMode(Context context) {
        return VThemeIconUtils.isNightMode(context);
    }

    /** The global theme's colour of that name where the global theme applies, else resId. */
    public static int getThemeColorRes(Context context, int resId, boolean globalTheme, String name) {
        return VGlobalThemeUtils.getGlobalIdentifier(context, resId, globalTheme, name);
    }
}
