/*
 * Provides two app-wide executors through a lazily created singleton. The limited pool hands each
 * task straight to a thread and grows up to 64 threads; rejected work goes to
 * ClearQueueRejectionHandler. The fixed pool has cores + 1 threads and an unbounded queue.
 * Runnables and AsyncTasks are routed to one pool or the other.
 */
package com.evmerel.theme.utils;

import android.os.AsyncTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static final String TAG = "i4";

    public ThreadPoolExecutor limitedExecutor;
    public ThreadPoolExecutor fixedExecutor;

    public static volatile ThreadPoolManager instance;

    /**
     * 获取线程池实例
     */
    public static ThreadPoolManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a partly
        // built instance.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public ThreadPoolManager() {
        int cpu_nums = getNumCores();
        // Clamped to between 2 and 6: 8 cores give min(7, 6) = 6, and 2 cores give min(1, 6) = 1,
        // raised to 2.
        int coreSize = Math.max(2, Math.min(cpu_nums - 1, 6));
        int KEEP_ALIVE_SECONDS = 5; //空闲线程存活时间
        int MAX_CORE_POOL_SIZE = 64; //最大线程数量
        ClearQueueRejectionHandler clearQueueRejectionHandler = new ClearQueueRejectionHandler(this);
        ThemeLog.d(TAG, "Init Limited thread pool with core thread " + coreSize + ", max size " + MAX_CORE_POOL_SIZE + ", keep alive time " + KEEP_ALIVE_SECONDS + "s.");
        // A SynchronousQueue holds no tasks, so each submission needs an idle thread or a new one,
        // up to 64; beyond that, the rejection handler runs.
        limitedExecutor = new ThreadPoolExecutor(coreSize, MAX_CORE_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                clearQueueRejectionHandler);
        ThemeLog.d(TAG, "Init Fixed thread pool with thread num" + (cpu_nums + 1) + ", keep alive time " + 20 + "s.");
        // Core size equals max size with an unbounded queue, so extra tasks wait; the 20-second
        // keep-alive does not apply to core threads here.
        fixedExecutor = new ThreadPoolExecutor(cpu_nums + 1, cpu_nums + 1, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    /**
     * 获取CPU核心数
     */
    private int getNumCores() {
        int cores = Runtime.getRuntime().availableProcessors();
        return cores;
    }

    /**
     * 运行一个线程,并加到执行队列中
     */
    public void postRunnable(Runnable runnable) {
        if (runnable != null) {
            limitedExecutor.submit(runnable);
        }
    }

    public void postRunnableToWorkThread(Runnable runnable) {
        if (runnable != null) {
            fixedExecutor.submit(runnable);
        }
    }

    /**
     * 移除一个线程,如果没有执行，从队列里删除
     */
    public void remove(Runnable runnable) {
        if (fixedExecutor != null && runnable != null) {
            fixedExecutor.remove(runnable);
        }
    }


    public <Params, Progress, Result> boolean postTask(AsyncTask<Params, Progress, Result> task, Params[] params) {
        ThreadPoolExecutor executor = limitedExecutor;
        boolean submitted = false;
        if (task != null) {
            try {
                // AsyncTask throws if the task has already run or is running; the exception is
                // logged and false is returned.
                task.executeOnExecutor(executor, params);
                submitted = true;
            } catch (Exception e) {
                ThemeLog.e(TAG, "run task failed.");
            }
        }
        return submitted;
    }

    public <Params, Progress, Result> boolean postTaskToWorkThread(AsyncTask<Params, Progress, Result> task, Params[] params) {
        ThreadPoolExecutor executor = fixedExecutor;
        boolean submitted = false;
        if (task != null) {
            try {
                task.executeOnExecutor(executor, params);
                submitted = true;
            } catch (Exception e) {
                ThemeLog.e(TAG, "run task failed.");
            }
        }
        return submitted;
    }

    public void removeLimitedTaskRunnable(Runnable runnable) {
        if (runnable != null) {
            limitedExecutor.remove(runnable);
        }
    }
}
