/*
 * When a pool rejects a task, this handler empties the queue of the manager's limited executor,
 * which frees room for later submissions. The rejected task itself is neither run nor queued
 * again.
 */
package com.evmerel.theme.utils;

import java.util.Objects;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class ClearQueueRejectionHandler implements RejectedExecutionHandler {

    public final ThreadPoolManager manager;

    @Override // java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        ThreadPoolManager manager = this.manager;
        Objects.requireNonNull(manager);
        ThemeLog.e("i4", "rejectedExecution");
        // It clears the manager's limitedExecutor queue, which need not be the executor passed in.
        // If there is no limitedExecutor, the handler only logs.
        if (manager.limitedExecutor != null) {
            ThemeLog.e("i4", "Thread pool is full, must do something." + manager.limitedExecutor.getQueue().size());
            for (Runnable r2 : manager.limitedExecutor.getQueue()) {
                manager.limitedExecutor.remove(r2);
                ThemeLog.e("i4", "rejectedExecution remove");
            }
        }
    }

    public ClearQueueRejectionHandler(ThreadPoolManager manager) {
        this.manager = manager;
    }
}
