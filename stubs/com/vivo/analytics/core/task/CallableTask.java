package com.vivo.analytics.core.task;

// Stands in for com.vivo.analytics.core.task.CallableTask of the vendor SDK, which the build lacks.
public class CallableTask<T> {
    public Object execute() { return null; }
    public long timeoutMillis() { return 0L; }
}
