// Stands in for the UI core's AppLogUtils (vendor library that no registry serves): debug logging through VLogUtils.
package com.torviria.core.utils;

public class AppLogUtils {
    private static final String TAG = "AppLogUtils";

    public static void debug(String msg) {
        VLogUtils.d(TAG, msg);
    }
}
