/*
 * Runs posted Runnables one at a time on a single background HandlerThread. The thread starts
 * once, when the class loads, and every caller of getInstance shares it.
 */
package com.evmerel.theme.common;

import android.os.Handler;
import android.os.HandlerThread;

public class LocalHandlerThread {
    private static final String TAG = "LocalHandlerThread";
    private static LocalHandlerThread mManager = null;

    private static HandlerThread sWorkerThread = new HandlerThread("theme_local_handler");
    private static Handler sWorker;

    static {
        sWorkerThread.start();
        sWorker = new Handler(sWorkerThread.getLooper());
    }


    private LocalHandlerThread() {
    }

    public static LocalHandlerThread getInstance() {
        if (mManager == null) {
            mManager = new LocalHandlerThread();
        }
        return mManager;
    }

    public void runThread(Runnable runnable) {
        // post queues the task on the worker's Looper and returns at once; tasks run in the order
        // they were posted.
        sWorker.post(runnable);
    }
}
