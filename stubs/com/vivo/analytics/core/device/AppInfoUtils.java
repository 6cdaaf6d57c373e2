package com.vivo.analytics.core.device;

import android.content.Context;

// Stands in for com.vivo.analytics.core.device.AppInfoUtils of the vendor SDK, which the build lacks.
public class AppInfoUtils {
    public static Object ThemeUiUtils;
    public static boolean isDomestic(Context p0) { return false; }
}
