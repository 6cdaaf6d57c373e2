/*
 * Holds one shared thread pool, created once when the class loads and sized from the processor
 * count.
 */
package com.vivo.tipshelper.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorHolder {
    public static final ThreadPoolExecutor executor;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Core size equals the processor count (4 cores gives 4 threads); with an unbounded queue,
        // extra tasks wait rather than growing the pool toward 8.
        executor = new ThreadPoolExecutor(
                availableProcessors,
                availableProcessors * 2,
                60,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }
}
