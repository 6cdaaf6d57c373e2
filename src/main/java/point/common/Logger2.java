/*
 * Static wrappers that pass tag and message straight to android.util.Log at debug, info or error
 * level; exception also hands its throwable to Log.e.
 */
package point.common;

import android.util.Log;

/** Log lines of the points SDK's reporting, through android.util.Log. */
public final class Logger2 {
    private Logger2() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void exception(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
