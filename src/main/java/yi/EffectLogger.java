/*
 * Static wrappers that pass a tag and a message straight to android.util.Log at debug, warn, info
 * or error level; the class cannot be instantiated.
 */
package yi;

import android.util.Log;

/**
 * Log lines of the light effects, written through android.util.Log.
 */
public final class EffectLogger {
    private EffectLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
