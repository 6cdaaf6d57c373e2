// Stands in for the vendor media base SDK's com.vivo.mediabase.WorkerThreadHandler: runs tasks on
// a shared pool of worker threads or on the main thread.
package com.vivo.mediabase;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class WorkerThreadHandler {
    private static final ExecutorService sWorkers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "media-worker");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private WorkerThreadHandler() {
    }

    public static Future<?> submitRunnableTask(Runnable task) {
        return sWorkers.submit(task);
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sMainHandler.post(task);
        }
    }
}
