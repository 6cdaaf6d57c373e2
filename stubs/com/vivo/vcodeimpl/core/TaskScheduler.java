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
    /** Sends message what to the named thread's handler after the delay; a no-op until init gives it one. */
    public void sendEmptyMessageDelayed(String p0, int p1, long p2) {}
    /** Drops the named thread's pending messages what. */
    public void removeMessages(String p0, int p1) {}
    /** Whether the named thread's handler holds a pending message what; none without a handler. */
    public boolean hasMessages(String p0, int p1) { return false; }
    /** Sends the message to the named thread's handler after the delay; a no-op until init gives it one. */
    public void sendMessageDelayed(String p0, android.os.Message p1, long p2) {}
}
