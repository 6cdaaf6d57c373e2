/*
 * Static logging facade for the video editor that prefixes tags with "VE" and, when debug logging
 * is on, prefixes messages with a caller description taken from the stack. Two flags are fixed
 * once at class load: debug output is on for eng builds or when one system property reads "yes",
 * and verbose output likewise with a second property. Error, info and warn always log, while debug
 * and verbose are gated by those flags.
 */
package videoeditor.log;

import android.os.Build;

import app.log.AppUtils;

import vivo.util.VLog;

public abstract class VideoEditorLog {
    public static final boolean debugLogEnabled;
    public static final boolean engBuild = Build.TYPE.equals("eng");
    public static final boolean verboseLogEnabled;

    static {
        Object value = null;
        String str;
        boolean z = true;
        try {
            // A failed read is logged and then handled like a missing value, leaving the flag off
            // unless this is an eng build.
            value = AppUtils.getSystemProperty("persist.sys.log.ctrl", "no");
        } catch (Exception e) {
            VLog.e("VE".concat(VideoEditorLog.class.getSimpleName()), "getLogCtrl:" + e);
        }
        if (value == null) {
            VLog.e("VE".concat(VideoEditorLog.class.getSimpleName()), "logCtrl is null");
            str = "";
        } else {
            str = (String) value;
        }
        // Only the exact string "yes" turns the flag on; the default "no", an empty string or
        // anything else leaves it to engBuild alone.
        boolean equals = "yes".equals(str);
        debugLogEnabled = engBuild || equals;
        value = null;
        try {
            value = AppUtils.getSystemProperty("vivo.media.video_editor_sdk.verbose.log.ctrl", "no");
        } catch (Exception e2) {
            VLog.e("VE".concat(VideoEditorLog.class.getSimpleName()), "getVerboseLogCtrl:" + e2);
        }
        if (value == null) {
            VLog.e("VE".concat(VideoEditorLog.class.getSimpleName()), "getVerboseLogCtrl is null");
            str = "";
        } else {
            str = (String) value;
        }
        equals = "yes".equals(str);
        if (!engBuild && !equals) {
            z = false;
        }
        // z starts true and was cleared above unless this is an eng build or the verbose property
        // reads "yes".
        verboseLogEnabled = z;
    }

    // Describes a frame of the current stack as "Class.method(line) :".
    public static final String getCallerInfo() {
        // Caller info is built only when debug logging is on, so with it off every method,
        // including error, info and warn, logs the bare message.
        if (debugLogEnabled) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // A fixed frame index is used, so the frame reported depends on how many calls lie
            // between the logging site and this method.
            if (stackTrace.length > 4) {
                String className = stackTrace[4].getClassName();
                return className.substring(className.lastIndexOf(".") + 1) + "." + stackTrace[4].getMethodName() + "(" + stackTrace[4].getLineNumber() + ") :";
            }
        }
        return "";
    }

    public static void debug(String str, String str2) {
        if (debugLogEnabled) {
            VLog.d("VE".concat(str), getCallerInfo() + str2);
        }
    }

    public static void error(String str, String str2) {
        VLog.e("VE".concat(str), getCallerInfo() + str2);
    }

    public static void info(String str, String str2) {
        VLog.i("VE".concat(str), getCallerInfo() + str2);
    }

    public static void verbose(String str) {
        if (verboseLogEnabled) {
            // Verbose output always goes under one fixed tag, unlike the other methods, which take
            // a caller-supplied tag.
            VLog.v("VEEGLHolder", getCallerInfo() + str);
        }
    }

    public static void warn(String str, String str2) {
        VLog.w("VE".concat(str), getCallerInfo() + str2);
    }
}
