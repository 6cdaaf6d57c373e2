package com.vivo.adsdk.common.util.thread;

// Stands in for com.vivo.adsdk.common.util.thread.TaskExecutor of the vendor SDK, which the build lacks.
public class TaskExecutor {
    public static Object execute(Object p0) { return null; }
    public static Object runOnMainThread(Object p0) { return null; }
    public static Object runInBackground(Object p0) { return null; }
    public static Object runOnUiThread(Object p0) { return null; }
    public static Object submit(Object p0) { return null; }
}
