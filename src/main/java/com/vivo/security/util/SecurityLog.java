package com.vivo.security.util;

import vivo.util.VLog;

/**
 * Sends tagged log messages to VLog, with each sub-tag prefixed by a common tag. The debug, info
 * and verbose flags are read once, when the class loads, from the persist.sys.log.ctrl system
 * property through android.os.SystemProperties, and they are on only when that property equals
 * "yes". The warn and error flags start as true.
 */
public final class SecurityLog {
    static boolean debugEnabled = SecurityLog.readSystemProperty("persist.sys.log.ctrl", "no").equals("yes");
    static boolean errorEnabled = true;
    static boolean infoEnabled = SecurityLog.readSystemProperty("persist.sys.log.ctrl", "no").equals("yes");
    static String tag = "LIB-Security-";
    static boolean verboseEnabled = SecurityLog.readSystemProperty("persist.sys.log.ctrl", "no").equals("yes");
    static boolean warnEnabled = true;

    private static String readSystemProperty(String key, String defaultValue) {
        String value;
        try {
            // The lookup is reflective. Any failure to find or invoke the method falls back to
            // defaultValue, and so does a null or empty result.
            value = (String) Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class}).invoke(null, new Object[]{key});
        } catch (Exception e) {
            e.printStackTrace();
            value = defaultValue;
        }
        return (value == null || value.length() == 0) ? defaultValue : value;
    }

    public static void info(String subTag, String message) {
        // Logs whatever the flags say, unlike warn and error. A sub-tag of "Crypto" produces the
        // tag "LIB-Security-Crypto".
        VLog.i(tag + subTag, message);
    }

    public static void warn(String subTag, String message) {
        if (warnEnabled) {
            VLog.w(tag + subTag, message);
        }
    }

    public static void error(String subTag, String message) {
        if (errorEnabled) {
            VLog.e(tag + subTag, message);
        }
    }

    public static void error(String subTag, String message, Throwable throwable) {
        if (errorEnabled) {
            VLog.e(tag + subTag, message, throwable);
        }
    }
}
