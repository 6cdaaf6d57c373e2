/*
 * Exposes the device brand string reported by the Android build properties.
 */
package com.evmerel.theme.utils;

import android.os.Build;

public abstract class BrandUtils {
    public static String getBrand() {
        return Build.BRAND;
    }
}
