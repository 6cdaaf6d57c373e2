/*
 * Reports whether the minors_mode_enabled secure setting equals 1. A missing setting reads as 0
 * and gives false.
 */
package com.evmerel.theme.utils;

import android.content.Context;

public abstract class MinorsModeUtils {
    public static boolean getMinorsModeState(Context context) {
        return GlobalSettingsUtils.getSecureInt(context, "minors_mode_enabled", 0) == 1;
    }
}
