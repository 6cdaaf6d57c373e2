/*
 * Filters vision-client log lines by level and puts a prefix on their tags. Every public method
 * goes through write, and each pair of methods uses one fixed priority.
 */
package logging;

import android.util.Log;

/**
 * Logs of the vision service client through android.util.Log. Each tag is written after the
 * prefix tag, and lines below level (Log.VERBOSE, Log.DEBUG, ...) are dropped.
 */
public final class CvLogger {
    public static String tag = "";
    public static int level = Log.VERBOSE;

    private CvLogger() {
    }

    private static void write(int priority, String logTag, String msg) {
        // With level set to Log.INFO, log and debug lines (Log.DEBUG) are dropped while info, warn
        // and error lines pass. The default of Log.VERBOSE lets all of them through.
        if (priority >= level) {
            // The prefix is joined to the tag with no separator: tag "Cv" and logTag "Face" give
            // "CvFace".
            Log.println(priority, tag + logTag, msg);
        }
    }

    public static void log(String logTag, String msg) {
        write(Log.DEBUG, logTag, msg);
    }

    public static void debug(String logTag, String msg) {
        write(Log.DEBUG, logTag, msg);
    }

    public static void info(String logTag, String msg) {
        write(Log.INFO, logTag, msg);
    }

    public static void logInfo(String logTag, String msg) {
        write(Log.INFO, logTag, msg);
    }

    public static void warn(String logTag, String msg) {
        write(Log.WARN, logTag, msg);
    }

    public static void logWarning(String logTag, String msg) {
        write(Log.WARN, logTag, msg);
    }

    public static void error(String logTag, String msg) {
        write(Log.ERROR, logTag, msg);
    }

    public static void logError(String logTag, String msg) {
        write(Log.ERROR, logTag, msg);
    }
}
