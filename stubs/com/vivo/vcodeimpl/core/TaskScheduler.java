package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.TaskScheduler of the vendor SDK, which the build lacks.
public class TaskScheduler {
    public static TaskScheduler getInstance() { return null; }
    public void init(String p0, int p1, Object p2) {}
    public void postDelayed(String p0, Object p1, long p2) {}
}
