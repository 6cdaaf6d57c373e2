package com.vivo.vcodeimpl.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

// Stands in for com.vivo.vcodeimpl.core.VCodeThreadPool of the vendor SDK, which the build lacks:
// the tracker's background pool, a single daemon worker thread.
public class VCodeThreadPool {
    private static volatile VCodeThreadPool sInstance;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "VCodeThreadPool");
        thread.setDaemon(true);
        return thread;
    });

    public static VCodeThreadPool getInstance() {
        if (sInstance == null) {
            synchronized (VCodeThreadPool.class) {
                if (sInstance == null) sInstance = new VCodeThreadPool();
            }
        }
        return sInstance;
    }

    public Future<?> submit(Runnable task) { return mExecutor.submit(task); }
}
