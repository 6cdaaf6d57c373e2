package util;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, for work that must run on the UI thread. */
public final class ThreadUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
