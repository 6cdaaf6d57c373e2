package com.vivo.vcodeimpl.core;

// Stands in for com.vivo.vcodeimpl.core.TaskScheduler of the vendor SDK, which the build lacks.
public class TaskScheduler {
    public static TaskScheduler getInstance() { return null; }
}
