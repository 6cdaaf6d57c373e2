/*
 * Thin logging wrappers over VLog that prefix every tag with TAG_VERSION and drop null or empty
 * messages. Output from logDebugIfEnabled depends on debugEnabled, which is read once at class
 * load from a system property through reflection on android.os.SystemProperties. The short names
 * d, debug, e and logException only forward to the longer methods.
 */
package app.lorrabex;

import android.text.TextUtils;

import java.lang.reflect.Method;

import vivo.util.VLog;

public abstract class RxuiLog {

    private static final String TAG_VERSION = "RXUI_6.0.2.4_";

    /**
     * True when the system property com.rxui.debug is "1"; enables the
     * extra debug logs of logDebugIfEnabled.
     */
    public static final boolean debugEnabled;

    static {
        String property = null;
        try {
            Method getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
            getMethod.setAccessible(true);
            property = (String) getMethod.invoke(null, "com.rxui.debug", "0");
        } catch (Exception e) {
            // If the property cannot be read, property stays null and debug logging ends up off.
            // logError is usable here because TAG_VERSION is a compile-time constant.
            RxuiLog.logError("SystemProUtils", "[getSystemProperty] string e = " + e.toString());
        }
        // Spaces are stripped before comparing, so a value of " 1 " also enables debug logs.
        String flag = property != null ? property.replace(" ", "") : "";
        debugEnabled = TextUtils.equals(flag, "1");
    }

    public static void logDebugIfEnabled(String TAG, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (debugEnabled) VLog.d(TAG_VERSION + TAG, msg);
    }

    public static void logError(String TAG, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        VLog.e(TAG_VERSION.concat(TAG), msg);
    }

    public static void logErrorWithThrowable(String TAG, String msg, Throwable tr) {
        if (TextUtils.isEmpty(msg)) return;
        VLog.e(TAG_VERSION + TAG, msg, tr);
    }

    public static void logDebug(String TAG, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        VLog.d(TAG_VERSION + TAG, msg);
    }

    public static void logWarning(String TAG, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        VLog.w(TAG_VERSION + TAG, msg);
    }

    public static void d(String TAG, String msg) {
        logDebug(TAG, msg);
    }

    public static void debug(String TAG, String msg) {
        logDebug(TAG, msg);
    }

    public static void e(String TAG, String msg) {
        logError(TAG, msg);
    }

    public static void logInfo(String TAG, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        VLog.i(TAG_VERSION + TAG, msg);
    }

    public static void logException(String TAG, String msg, Throwable tr) {
        logErrorWithThrowable(TAG, msg, tr);
    }
}
