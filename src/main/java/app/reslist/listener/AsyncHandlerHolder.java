/*
 * Provides one background looper thread, started when the class loads, on which posted tasks run
 * one at a time in posting order.
 */
package app.reslist.listener;

import android.os.Handler;
import android.os.HandlerThread;

public final class AsyncHandlerHolder {
    public static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("LocalUseAsyncHandler");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void post(Runnable task) {
        handler.post(task);
    }
}
