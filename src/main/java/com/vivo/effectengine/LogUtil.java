/*
 * Prefixes each tag with a fixed marker and appends the current version name in parentheses to
 * each message before handing both to VLog. Debug output depends on a flag read once at class load
 * from two system properties, while the other levels log unconditionally.
 */
package com.vivo.effectengine;

import vivo.util.VLog;

public class LogUtil {
    /**
     * Evaluated once during class initialization, so a property changed later has no effect until
     * the process restarts; a failed read yields the empty default, which matches neither literal
     * and leaves the flag false.
     */
    public final static boolean DEBUG = "yes".equals(ReflectUtil.getSystemProperties("persist.sys.log.ctrl"))
            || "true".equals(ReflectUtil.getSystemProperties("debug.funtouchuie"));
    private static final String LOG_PRE = "EffectEngine|";
    private static String sVersionName = "";

    public static void d(String tag, String message) {
        if (DEBUG) {
            VLog.d(LOG_PRE + tag, wrap(message));
        }
    }
    public static void e(String tag, String message) {
        VLog.e(LOG_PRE + tag, wrap(message));
    }

    public static void w(String tag, String message) {
        VLog.w(LOG_PRE + tag, wrap(message));
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (DEBUG) {
            VLog.d(LOG_PRE + tag, wrap(message), throwable);
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        VLog.e(LOG_PRE + tag, wrap(message), throwable);
    }

    public static void w(String tag, String message, Exception throwable) {
        VLog.w(LOG_PRE + tag, wrap(message), throwable);
    }

    public static void i(String tag, String message) {
        VLog.i(LOG_PRE + tag, wrap(message));
    }

    public static void setVersionName(String versionName) {
        sVersionName = versionName;
    }

    public static void v(String tag, String message) {
        VLog.v(LOG_PRE + tag, wrap(message));
    }

    /**
     * With a version name X set through setVersionName, the message "ready" becomes "ready(X)".
     */
    private static String wrap(String msg) {
        return msg + "(" + sVersionName + ")";
    }
}
