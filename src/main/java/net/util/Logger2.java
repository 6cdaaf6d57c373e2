package net.util;

import android.util.Log;

/**
 * Log lines of the network utilities, written through android.util.Log.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
