package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.TaskExecutor of the vendor SDK, which the build lacks.
public class TaskExecutor {
    public Object reportStore;
    public static java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newCachedThreadPool();
    private static volatile TaskExecutor sInstance;

    public static TaskExecutor getInstance() {
        if (sInstance == null) {
            synchronized (TaskExecutor.class) {
                if (sInstance == null) sInstance = new TaskExecutor();
            }
        }
        return sInstance;
    }
}
