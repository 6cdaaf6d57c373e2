// Stands in for the UI core's VGlobalThemeUtils (vendor library that no registry serves):
// whether a system-wide theme is applied, and the ids of its resources.
package com.torviria.core.utils;

import android.content.Context;
import android.provider.Settings;

public class VGlobalThemeUtils {

    public static boolean isApplyGlobalTheme(Context context) {
        return context != null && Settings.System.getInt(context.getContentResolver(), "theme_global_applied", 0) == 1;
    }

    public static int getGlobalIdentifier(Context context, String name, String type, String packageName) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    /** The global theme's colour of that name where the global theme is applied, else resId. */
    public static int getGlobalIdentifier(Context context, int resId, boolean isGlobalTheme, String name) {
        return getGlobalIdentifier(context, resId, isGlobalTheme, name, "color", "vivo");
    }

    public static int getGlobalIdentifier(Context context, int resId, boolean isGlobalTheme, String name, String type, String packageName) {
        if (!isGlobalTheme) {
            return resId;
        }
        int id = getGlobalIdentifier(context, name, type, packageName);
        return id != 0 ? id : resId;
    }

    /** The colour of a global theme resource, or defaultColor when the id is 0 or not found. */
    public static int getGlobalColor(Context context, int resId, int defaultColor) {
        if (context == null || resId == 0) {
            return defaultColor;
        }
        try {
            return context.getResources().getColor(resId, context.getTheme());
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }
}
