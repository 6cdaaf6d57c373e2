/*
 * Provides one process-wide background looper thread named theme_expose_handler, which the static
 * initializer starts when the class first loads. runThread posts runnables to it, and they run one
 * at a time in posting order. The singleton instance has no state of its own and only fronts the
 * static handler, so every caller posts to the same thread.
 */
package com.evmerel.theme.DataGather;

import android.os.Handler;
import android.os.HandlerThread;

public class ExposeHandlerThread {

    public static volatile ExposeHandlerThread instance;
    public static HandlerThread handlerThread;
    public static Handler handler;

    static {
        handlerThread = new HandlerThread("theme_expose_handler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static ExposeHandlerThread getInstance() {
        // Double-checked locking on the volatile field creates the instance at most once, even
        // under concurrent first calls.
        if (instance == null) {
            synchronized (ExposeHandlerThread.class) {
                if (instance == null) {
                    instance = new ExposeHandlerThread();
                }
            }
        }
        return instance;
    }

    public void runThread(Runnable runnable) {
        // post returns without waiting, and the runnable later runs on the handler thread rather
        // than on the caller's thread.
        handler.post(runnable);
    }
}
