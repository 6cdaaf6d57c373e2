/*
 * Gives callers one shared background thread: the static block starts a HandlerThread and binds a
 * Handler to its Looper at class load, and runThread queues work there.
 */
package com.evmerel.theme.diy.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class DiyItemHandler {
    private static final String TAG = "DiyItemHandler";
    private static DiyItemHandler mManager = null;

    private static HandlerThread sWorkerThread = new HandlerThread("theme_diy_handler");
    private static Handler sWorker;

    static {
        sWorkerThread.start();
        sWorker = new Handler(sWorkerThread.getLooper());
    }


    private DiyItemHandler() {
    }

    public static DiyItemHandler getInstance() {
        if (mManager == null) {
            mManager = new DiyItemHandler();
        }
        return mManager;
    }

    public void runThread(Runnable runnable) {
        // Tasks run one after another, off the calling thread.
        sWorker.post(runnable);
    }
}
