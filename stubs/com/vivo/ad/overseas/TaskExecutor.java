package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.TaskExecutor of the vendor SDK, which the build lacks.
public class TaskExecutor {
    public Object reportStore;
    public Object executor;
    public static TaskExecutor getInstance() { return null; }
}
