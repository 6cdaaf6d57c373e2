/*
 * Rejection handler for the thread manager's executors that applies discard-oldest and then logs
 * the rejected task and both executors' queue sizes.
 */
package com.evmerel.theme.utils;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 线程池频繁使用时，抛弃排队的任务
 */
public final class ThreadPoolRejectionPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
    public final ThreadManager executors;

    public ThreadPoolRejectionPolicy(ThreadManager executors) {
        super();
        this.executors = executors;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        // Unless the executor is shut down, the parent drops the oldest queued task and retries r,
        // so the logged sizes reflect that retry.
        super.rejectedExecution(r, e);
        ThemeLog.nofe("ThreadManager", "rejectedExecution, r = " + r.toString());
        if(this.executors.ioExecutor != null) {
            ThemeLog.nofe("ThreadManager", "mLimitedTaskExecutor rejectedExecution, size = " + this.executors.ioExecutor.getQueue().size());
        }
        if(this.executors.workExecutor != null) {
            ThemeLog.nofe("ThreadManager", "mFixedTaskExecutor rejectedExecution, size = " + this.executors.workExecutor.getQueue().size());
        }
    }
}
