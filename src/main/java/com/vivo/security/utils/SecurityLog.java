/*
 * Wraps VLog with per-level on/off switches and a shared tag prefix: each call logs under logTag
 * followed by the caller's tag, and only when that level's flag is set. Verbose, debug and info
 * are switched on at class load when the system property persist.sys.log.ctrl reads "yes"; warning
 * and error are on by default. All state is static, so setLogTag affects every later call from any
 * caller.
 */
package com.vivo.security.utils;

import android.text.TextUtils;

import vivo.util.VLog;

public class SecurityLog {
    static final String LOG_TAG_PREFIX = "LIB-Security-";
    static String logTag = LOG_TAG_PREFIX;
    static boolean verboseEnabled = false;
    static boolean debugEnabled = false;
    static boolean infoEnabled = false;
    static boolean warnEnabled = true;
    static boolean errorEnabled = true;


    static {
        verboseEnabled = getSystemProperty("persist.sys.log.ctrl", "no").equals("yes");
        debugEnabled = getSystemProperty("persist.sys.log.ctrl", "no").equals("yes");
        infoEnabled = getSystemProperty("persist.sys.log.ctrl", "no").equals("yes");
    }

    public static void setLogTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            logTag = tag;
            // The new tag replaces the whole prefix, dropping "LIB-Security-". The debug flag is
            // then read again from a system property named by the tag itself, so this call can
            // turn debug off as well as on.
            debugEnabled = getSystemProperty(tag, "no").equals("yes");
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (verboseEnabled) {
            VLog.v(logTag + tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (infoEnabled) {
            VLog.i(logTag + tag, msg);
        }
    }

    /**
     * Logs at info level whatever the flags say.
     */
    public static void logInfoAlways(String tag, String msg) {
        VLog.i(logTag + tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        if (warnEnabled) {
            VLog.w(logTag + tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (errorEnabled) {
            VLog.e(logTag + tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            VLog.d(logTag + tag, msg);
        }
    }

    public static void logVerbose(String tag, String msg, Throwable tr) {
        if (verboseEnabled) {
            VLog.v(logTag + tag, msg, tr);
        }
    }

    public static void logInfo(String tag, String msg, Throwable tr) {
        if (infoEnabled) {
            VLog.i(logTag + tag, msg, tr);
        }
    }

    public static void logWarning(String tag, String msg, Throwable tr) {
        if (warnEnabled) {
            VLog.w(logTag + tag, msg, tr);
        }
    }

    public static void logError(String tag, String msg, Throwable tr) {
        if (errorEnabled) {
            VLog.e(logTag + tag, msg, tr);
        }
    }

    public static void logDebug(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            VLog.d(logTag + tag, msg, tr);
        }
    }

    public static String getSystemProperty(String key, String defaultValue) {
        String value;
        try {
            // Calls android.os.SystemProperties.get(String) through reflection. Any failure, such
            // as the class being absent, falls back to the default, and so does a null or empty
            // result.
            value = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            value = defaultValue;
        }
        return (value == null || value.length() == 0) ? defaultValue : value;
    }
}
