/*
 * Static logging gate for the account SDK. Each method checks its level flag and, if it is set,
 * forwards to VLog with the tag prefixed by "AccountSDK-". Debug output is off unless the system
 * property persist.sys.log.ctrl reads "yes". The other three levels start enabled and can be
 * switched by assigning their public flags.
 */
package account;

import app.settings.scroll.SpringEffectHelper2;

import text2.ConcatUtils;

import vivo.util.VLog;

public class AccountSdkLog {
    /**
     * Evaluated once during class initialization, so a later change to the property does not turn
     * debug logging on or off.
     */
    public static boolean logEnabled = SpringEffectHelper2.getSystemPropertyOrDefault("persist.sys.log.ctrl", "no").equals("yes");
    public static boolean infoEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean errorEnabled = true;


    public static void debug(String tag, String message) {
        if (logEnabled)
            VLog.d("AccountSDK-" + tag, message);
    }

    public static void info(String tag, String message) {
        if (infoEnabled)
            VLog.i("AccountSDK-" + tag, message);
    }

    public static void warn(String tag, String message) {
        if (warnEnabled)
            VLog.w("AccountSDK-" + tag, message);
    }

    public static void warnWithThrowable(String tag, String message, final Throwable throwable) {
        if (warnEnabled)
            VLog.w("AccountSDK-" + tag, message, throwable);
    }

    public static void error(String tag, String message) {
        if (errorEnabled)
            VLog.e("AccountSDK-" + tag, message);
    }

    /**
     * Unlike the other methods, the class name goes into the tag, and the method name is appended
     * directly to a fixed message prefix with no separator.
     */
    public static void logException(String className, String methodName, Throwable e) {
        if (errorEnabled)
            VLog.e(ConcatUtils.concatTwo("AccountSDK-", className), "BBKAccountSDK-Exception" + methodName, e);
    }
}
