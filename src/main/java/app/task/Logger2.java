/*
 * Static wrappers over android.util.Log that pass the tag and message straight through. Several
 * methods are aliases for the same log level.
 */
package app.task;

import android.util.Log;

/**
 * Log lines of the points notify tasks, under the caller's tag.
 */
public final class Logger2 {
    /**
     * Private so that the class is used only through its static methods.
     */
    private Logger2() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * This method, errorWithThrowable, exception and logThrowable all log at error level with the
     * throwable attached.
     */
    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /**
     * Short aliases of debug and error, with the same output.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void exception(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
