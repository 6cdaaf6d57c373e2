/*
 * Reports whether the device runs Android Q (API 29) or newer. Both methods give the same answer.
 */
package app.util;

import android.os.Build;

/**
 * Android version checks.
 */
public class BuildUtils {
    public static boolean isAndroidQOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroidQOrLater() {
        return isAndroidQOrAbove();
    }
}
