/*
 * Sends installer log lines to VLog with the tag prefixed by "VivoInstaller.", gated per level by
 * constant switches. Verbose and debug output appears only if the system property
 * persist.sys.log.ctrl was "yes" when the class loaded; info, warn and error output always
 * appears.
 */
package com.vivo.installer;

import java.lang.reflect.Method;

import vivo.util.VLog;

/**
 * 自定义Install组件的Log工具类
 */
public class InstallLog {

    private static final String PRE_TAG = "VivoInstaller.";

    public static final boolean DEBUG;

    static {
        String isDebugOn = getSystemProperties("persist.sys.log.ctrl", "no");
        // DEBUG is computed once during class initialization, so changing the property later has
        // no effect on a process that already loaded this class.
        DEBUG = "yes".equals(isDebugOn) ? true : false;
    }

    private static final boolean INFO = true;
    private static final boolean ERROR = true;
    private static final boolean WARN = true;

    /**
     * Any reflection failure, such as running where android.os.SystemProperties is absent, falls
     * back to def, and so does a null or empty result.
     */
    private static String getSystemProperties(String key, String def) {
        String value = def;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            value = (String)get.invoke(null, key);
        }  catch (Exception e){
            value = def;
        }

        if (value != null && value.length() != 0) {
            return value;
        }
        return def;
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null msg into the text "null" before it reaches VLog.
            VLog.v(PRE_TAG + tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            VLog.d(PRE_TAG + tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            VLog.d(PRE_TAG + tag, String.valueOf(msg), tr);
        }
    }

    /**
     * For an Exception argument the compiler picks this overload over the Throwable one, and the
     * output is the same.
     */
    public static void d(String tag, String msg, Exception e) {
        if (DEBUG) {
            VLog.d(PRE_TAG + tag, String.valueOf(msg), e);
        }
    }

    public static void i(String tag, String msg) {
        if (INFO) {
            VLog.i(PRE_TAG + tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (INFO) {
            VLog.i(PRE_TAG + tag, String.valueOf(msg), tr);
        }
    }

    public static void w(String tag, String msg) {
        if (WARN) {
            VLog.w(PRE_TAG + tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (WARN) {
            VLog.w(PRE_TAG + tag, String.valueOf(msg), tr);
        }
    }

    public static void w(String tag, String msg, Exception tr) {
        if (WARN) {
            VLog.w(PRE_TAG + tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String msg) {
        if (ERROR) {
            // A fresh Throwable is attached so that even a message-only error log carries the
            // caller's stack trace.
            VLog.e(PRE_TAG + tag, String.valueOf(msg), new Throwable());
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (ERROR) {
            VLog.e(PRE_TAG + tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String msg, Exception excepion) {
        if (ERROR) {
            VLog.e(PRE_TAG + tag, String.valueOf(msg), excepion);
        }
    }
}
