/*
 * Logging wrapper that adds a fixed prefix to every tag. Info and error calls log unconditionally;
 * debug calls log only when a system property read once at class load equals "yes".
 */
package appstore.base;

import vivo.util.VLog;

public abstract class AppStoreLogger {
    public static final boolean DEBUG_ENABLED;

    static {
        String str = "no";
        // The property is read through reflection on android.os.SystemProperties. Any failure
        // leaves "no", and a null or empty result also counts as "no".
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            str = (String) cls.getMethod("get", String.class).invoke(null, "persist.sys.log.ctrl");
        } catch (Exception unused) {
        }
        DEBUG_ENABLED = (str == null || str.length() == 0 ? "no" : str).equals("yes");
    }

    public static void logDebug(String tag, String message) {
        if (DEBUG_ENABLED) {
            VLog.d("AppStoreSDK.".concat(tag), String.valueOf(message));
        }
    }

    public static void logInfo(String tag, String message) {
        VLog.i("AppStoreSDK.".concat(tag), String.valueOf(message));
    }

    public static void logError(String tag, String message, Exception e) {
        VLog.e("AppStoreSDK.".concat(tag), String.valueOf(message), e);
    }
}
