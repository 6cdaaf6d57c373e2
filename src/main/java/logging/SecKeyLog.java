package logging;

import android.util.Log;

/**
 * Logs of the security key SDK's protocol and event code through android.util.Log.
 */
public final class SecKeyLog {
    private SecKeyLog() {
    }

    public static void D(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
