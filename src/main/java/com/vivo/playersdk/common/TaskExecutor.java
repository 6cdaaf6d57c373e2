/*
 * Lazily creates one shared single-thread executor and hands the same instance to every caller, so
 * submitted tasks run one at a time in order.
 */
package com.vivo.playersdk.common;

import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.ExecutorService;

/**
 * 任务执行
 */
public class TaskExecutor {

    private static ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    executor = Util.newSingleThreadExecutor("taskExecutorService");
                }
            }
        }
        return executor;
    }

}
