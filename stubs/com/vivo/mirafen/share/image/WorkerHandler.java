package com.vivo.mirafen.share.image;

import android.os.Handler;
import android.os.HandlerThread;

// Stands in for com.vivo.mirafen.share.image.WorkerHandler of the share SDK, which the build lacks:
// one background thread for the share SDK's work.
public class WorkerHandler {
    private static Handler sHandler;

    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("share-worker");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }
}
