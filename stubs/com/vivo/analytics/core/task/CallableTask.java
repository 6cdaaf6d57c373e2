package com.vivo.analytics.core.task;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Stands in for com.vivo.analytics.core.task.CallableTask of the vendor SDK, which the build lacks:
// runs execute on a thread of the given name and waits for it up to timeoutMillis (0: no limit);
// call gives null when it fails or takes longer.
public abstract class CallableTask<T> {
    private final String name;

    public CallableTask() {
        this("callable-task");
    }

    public CallableTask(String name) {
        this.name = name;
    }

    public abstract T execute();

    public long timeoutMillis() {
        return 0L;
    }

    public T call() {
        FutureTask<T> future = new FutureTask<>(this::execute);
        Thread thread = new Thread(future, name);
        thread.setDaemon(true);
        thread.start();
        try {
            long timeout = timeoutMillis();
            return timeout > 0 ? future.get(timeout, TimeUnit.MILLISECONDS) : future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException | TimeoutException e) {
            future.cancel(true);
            return null;
        }
    }
}
