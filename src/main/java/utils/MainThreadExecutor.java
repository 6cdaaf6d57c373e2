/*
 * Lazily builds one process-wide Handler on the main looper and returns that same handler to every
 * caller.
 */
package utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler that runs posted tasks on the main thread.
 */
public final class MainThreadExecutor {
    private static volatile Handler sHandler;

    private MainThreadExecutor() {
    }

    public static Handler getHandler() {
        // Double-checked locking; volatile makes the finished handler visible to other threads.
        if (sHandler == null) {
            synchronized (MainThreadExecutor.class) {
                if (sHandler == null) {
                    sHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return sHandler;
    }
}
