/*
 * Wraps VLog with one method per level, each prefixing the tag with "LiveText-" and logging only
 * while enabled, which is fixed at true. debugWhenFlagged checks the mutable debugFlagged instead,
 * and debugChunked splits long messages into pieces.
 */
package app.util2;

import android.os.Build;

import vivo.util.VLog;

public abstract class LiveTextLog {
    public static final boolean enabled;
    /**
     * Not final, so callers can switch it at run time; it gates only debugWhenFlagged.
     */
    public static boolean debugFlagged;
    /**
     * True only when Build.TYPE is "eng".
     */
    public static final boolean isDebuggable;

    static {
        // Logging stays enabled regardless of the build type.
        isDebuggable = Build.TYPE.equals("eng");
        enabled = true;
        debugFlagged = false;
    }

    public static void debug(String tag, String tmpl) {
        if (enabled) {
            VLog.d("LiveText-" + tag, tmpl);
        }
    }

    public static void debugWhenFlagged(String tag, String tmpl) {
        if (debugFlagged) {
            VLog.d("LiveText-".concat(tag), tmpl);
        }
    }

    public static void error(String tag, String tmpl) {
        if (enabled) {
            VLog.e("LiveText-" + tag, tmpl);
        }
    }

    public static void errorWithThrowable(String tag, String tmpl, Throwable t) {
        if (enabled) {
            VLog.e("LiveText-".concat(tag), tmpl, t);
        }
    }

    public static void info(String tag, String tmpl) {
        if (enabled) {
            VLog.i("LiveText-".concat(tag), tmpl);
        }
    }

    public static void warn(String tag, String tmpl) {
        if (enabled) {
            VLog.w("LiveText-".concat(tag), tmpl);
        }
    }

    public static void debugChunked(String tag, String msg) {
        if (enabled) {
            VLog.d("LiveText-".concat(tag), "Log Length is : " + msg.length());
            int maxLogSize = 1500;
            int end;
            // Each pass logs at most 1500 characters and then moves start to end. A 3200-character
            // message is logged as 0–1500, 1500–3000 and 3000–3200, after a first line that
            // reports the length.
            for (int start = 0; start < msg.length(); start = end) {
                end = Math.min(msg.length(), start + maxLogSize);
                VLog.d("LiveText-".concat(tag), "" + msg.substring(start, end));
            }
        }
    }

    public static void verbose(String tag, String tmpl) {
        if (enabled) {
            VLog.v("LiveText-".concat(tag), tmpl);
        }
    }
}
