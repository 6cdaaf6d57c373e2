/*
 * Static shortcuts that resolve a dimension to pixels or a resource string through the application
 * instance's Resources, so callers need no Context.
 */
package com.evmerel.theme.utils;

import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

import com.evmerel.theme.ThemeApp;

public final class ResourceUtils {
    public static int getDimenPixelSize(@DimenRes int dimenRes) {
        return ThemeApp.getInstance().getResources().getDimensionPixelSize(dimenRes);
    }

    public static String getString(@StringRes int textRes) {
        return ThemeApp.getInstance().getResources().getString(textRes);
    }
}
