package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.TaskScheduler of the vendor SDK, which the build lacks.
public class TaskScheduler {
    private static volatile TaskScheduler sInstance;

    public static TaskScheduler getInstance() {
        if (sInstance == null) {
            synchronized (TaskScheduler.class) {
                if (sInstance == null) sInstance = new TaskScheduler();
            }
        }
        return sInstance;
    }
    public void init(String p0, int p1, Object p2) {}
    public void postDelayed(String p0, Object p1, long p2) {}
}
