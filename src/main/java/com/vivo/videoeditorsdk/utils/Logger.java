/*
 * Wraps VLog with a tag built from "VE", a call-site prefix and switches that decide which levels
 * print. The static block reads the build type and two system properties once, at class load, and
 * fixes the eng, log-control and verbose flags. Debug output then depends on IS_DEBUG, which
 * enableDebug can change later, while verbose output stays fixed. Error, info and warning calls
 * always print. Each message is prefixed by __FILE_LINE__, which walks the stack to name the
 * caller, and getCallStackTrace formats a chain of callers in the same style.
 */
package com.vivo.videoeditorsdk.utils;

import app.format.TextHelper;

import android.os.Build;

import androidx.compose.material.ripple.n_2;

import vivo.util.VLog;

public class Logger {
    public static final String KEY_VIVO_LOG_CTRL = "persist.sys.log.ctrl";
    public static final String KEY_VIVO_VIDEO_EDITOR_SDK_LOG_CTRL = "vivo.media.video_editor_sdk.verbose.log.ctrl";
    private static final String TAG = "VE";
    public static final boolean IS_LOG_CTRL_OPEN;
    public static final boolean IS_VERBOSE_LOG_CTRL_OPEN;
    /**
     * Not final, unlike the other flags: enableDebug may overwrite it, and it gates both d() and
     * the call-site prefix.
     */
    private static boolean IS_DEBUG;
    private static boolean IS_VERBOSE;
    public static final boolean IS_ENG;

    static {
        IS_ENG = Build.TYPE.equals("eng");
        IS_LOG_CTRL_OPEN = "yes".equals(getLogCtrl());
        // Debug output is on for eng builds or when persist.sys.log.ctrl reads exactly "yes". A
        // failed read returns "", which leaves it off on other builds.
        IS_DEBUG = IS_ENG || IS_LOG_CTRL_OPEN;
        IS_VERBOSE_LOG_CTRL_OPEN = "yes".equals(getVerboseLogCtrl());
        IS_VERBOSE = IS_ENG || IS_VERBOSE_LOG_CTRL_OPEN;
    }

    public static final boolean getIsDebug() {
        return IS_DEBUG;
    }

    /**
     * Needs at least offset + 16 elements, or it throws ArrayIndexOutOfBoundsException. It prints
     * the 16 values in array order, four per line. The string is built even when verbose logging
     * is off, because v() checks the flag only afterwards.
     */
    public static void printMatirx4x4(String tag, String title, float[] matrix, int offset) {
        StringBuilder builder = TextHelper.newBuilderTwo(title, ":\n");
        builder.append(matrix[offset]).append(" ").append(matrix[offset + 1]).append(" ").append(matrix[offset + 2]).append(" ").append(matrix[offset + 3]).append("\n").append(matrix[offset + 4]).append(" ").append(matrix[offset + 5]).append(" ").append(matrix[offset + 6]).append(" ").append(matrix[offset + 7]).append("\n").append(matrix[offset + 8]).append(" ").append(matrix[offset + 9]).append(" ").append(matrix[offset + 10]).append(" ").append(matrix[offset + 11]).append("\n").append(matrix[offset + 12]).append(" ").append(matrix[offset + 13]).append(" ").append(matrix[offset + 14]).append(" ").append(matrix[offset + 15]).append("\n");
        v(tag, builder.toString());
    }

    public static String getCallStackTrace(String prefix) {
        // Going through this overload adds one more frame to the stack, which shifts which frame
        // index 4 refers to compared with a direct two-argument call.
        return getCallStackTrace(prefix, 0);
    }

    // Lists the callers from frame 4 on, at most depth frames when depth > 0
    public static String getCallStackTrace(String prefix, int depth) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder builder = TextHelper.newBuilder(prefix);
        int index;
        // Example: depth 3 on a 10-frame stack gives end 7, so frames 4 to 6 are listed. Depth 10
        // on an 8-frame stack clamps end to 8, so frames 4 to 7 are listed.
        if (depth > 0) {
            int end = depth + 4;
            index = stackTrace.length;
            depth = end;
            if (end > stackTrace.length) {
                depth = index;
            }

            index = 4;
        } else {
            depth = stackTrace.length;
            index = 4;
        }

        while (index < depth) {
            String className = stackTrace[index].getClassName();
            // Keeps only the simple class name after the last dot. A name with no dot is kept
            // whole, since lastIndexOf returns -1.
            className = className.substring(className.lastIndexOf(".") + 1);
            builder.append(className).append(".").append(stackTrace[index].getMethodName()).append("(").append(stackTrace[index].getLineNumber()).append(")").append(" <<< ");
            ++index;
        }

        return builder.toString();
    }

    public static void d(String tag, String msg) {
        if (IS_DEBUG) {
            VLog.d(n_2.j("VE", tag), __FILE_LINE__() + msg);
        }

    }

    public static void e(String tag, String msg) {
        VLog.e(n_2.j("VE", tag), __FILE_LINE__() + msg);
    }

    public static void i(String tag, String msg) {
        VLog.i(n_2.j("VE", tag), __FILE_LINE__() + msg);
    }

    public static void v(String tag, String msg) {
        if (IS_VERBOSE) {
            VLog.v(n_2.j("VE", tag), __FILE_LINE__() + msg);
        }

    }

    public static void w(String tag, String msg) {
        VLog.w(n_2.j("VE", tag), __FILE_LINE__() + msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        VLog.e(n_2.j("VE", tag), __FILE_LINE__() + msg, throwable);
    }

    public static void i(String tag, String msg, Throwable throwable) {
        VLog.i(n_2.j("VE", tag), __FILE_LINE__() + msg, throwable);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        VLog.w(n_2.j("VE", tag), __FILE_LINE__() + msg, throwable);
    }

    /**
     * Affects only d() and __FILE_LINE__, while IS_VERBOSE and IS_LOG_CTRL_OPEN keep their
     * load-time values.
     */
    public static void enableDebug(boolean enable) {
        IS_DEBUG = enable;
    }

    public static String getLogCtrl() {
        Object value;
        try {
            // Reads the property through reflection with "no" as its default, so only an explicit
            // "yes" turns debug on.
            value = ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get", "persist.sys.log.ctrl", "no");
        } catch (Exception e) {
            VLog.e("VELogger", "getLogCtrl:" + e);
            value = null;
        }

        if (value == null) {
            VLog.e("VELogger", "logCtrl is null");
            return "";
        }

        return (String) value;
    }

    private static String getVerboseLogCtrl() {
        Object value;
        try {
            value = ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get", "vivo.media.video_editor_sdk.verbose.log.ctrl", "no");
        } catch (Exception e) {
            VLog.e("VELogger", "getVerboseLogCtrl:" + e);
            value = null;
        }

        if (value == null) {
            VLog.e("VELogger", "getVerboseLogCtrl is null");
            return "";
        }

        return (String) value;
    }

    // Location of the logging call site, only while debugging
    public static final String __FILE_LINE__() {
        // Frame 4 is taken as the caller of the Logger method, so reaching this through an extra
        // wrapper level would report the wrapper instead. It returns "" when debug is off or the
        // stack is too short.
        if (IS_DEBUG) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if (stackTrace.length > 4) {
                String className = stackTrace[4].getClassName();
                return className.substring(className.lastIndexOf(".") + 1) + "." + stackTrace[4].getMethodName() + "("
                        + stackTrace[4].getLineNumber() + ") :";
            }
        }

        return "";
    }
}
