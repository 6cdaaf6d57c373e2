/*
 * Keeps one lazily created, process-wide pair of thread pools and routes Runnables and AsyncTasks
 * to them. The io pool has a bounded queue and a ThreadPoolRejectionPolicy; the work pool has a
 * fixed thread count and an unbounded queue. Null tasks are ignored, and the AsyncTask methods
 * return false for a null task or a failed start.
 */
package com.evmerel.theme.utils;

import android.os.AsyncTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 */
public final class ThreadManager {
    private static final String TAG = "ThreadManager";

    public final ThreadPoolExecutor workExecutor;
    public final ThreadPoolExecutor ioExecutor;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance. The second null check inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static volatile ThreadManager instance;

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public ThreadManager() {
        // io密集型：thread num = cpu_num * 2
        final int ioThreadNum = Runtime.getRuntime().availableProcessors() * 2;
        RejectedExecutionHandler rejectedExecutionHandler = new ThreadPoolRejectionPolicy(this);
        ThemeLog.nof(TAG, "Init Limited thread pool with core thread " + ioThreadNum + ", max size 64, keep alive time " + 5 + "s.");
        // With 8 CPUs this keeps 16 core threads. Extra threads, up to 64, start only once the
        // 200-slot queue is full and end after 5 idle seconds. A task that arrives with 64 busy
        // threads and a full queue goes to the rejection policy.
        ioExecutor = new ThreadPoolExecutor(
                ioThreadNum,
                64,
                5,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(200),
                new PriorityThreadFactory("ThemeLimited"),
                rejectedExecutionHandler);

        // 工作线程池
        final int workThreadNum = Runtime.getRuntime().availableProcessors() + 1;
        int keepAliveSeconds = 30;
        ThemeLog.nof(TAG, "Init Fixed thread pool with thread num" + workThreadNum + ", keep alive time " + 30
                + "s.");
        // Core equals max (for example 9 threads on 8 CPUs) and the queue has no bound, so the
        // pool never grows and surplus tasks wait instead of being rejected.
        workExecutor = new ThreadPoolExecutor(workThreadNum, workThreadNum,
                keepAliveSeconds,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                new PriorityThreadFactory(
                        "ThemeFixed"));
    }

    public ThreadPoolExecutor getIoThreadPoolExecutor() {
        return ioExecutor;
    }

    public void postRunnable(Runnable task) {
        if (task != null) {
            // submit wraps the task in a Future that is thrown away, so an exception from the task
            // stays in it and never reaches the thread's uncaught handler.
            ioExecutor.submit(task);
        }
    }

    public void postRunnableToWorkThread(Runnable task) {
        if (workExecutor != null && task != null) {
            workExecutor.submit(task);
        }
    }

	/**
	 * 非阻塞的方式，使用线程池管理
	 */
	public <Params, Progress, Result> boolean postTask(AsyncTask<Params, Progress, Result> task, Params[] params) {
		boolean result = false;
		if (task != null) {
			try {
				// executeOnExecutor throws if the task has already run or is running, and the
				// catch turns that into a false result.
				task.executeOnExecutor(ioExecutor, params);
				result = true;
			} catch (Exception e) {
				ThemeLog.e(TAG, "run task failed.");
			}
		}
		return result;
	}

    public <Params, Progress, Result> boolean postTaskToWorkThread(AsyncTask<Params, Progress, Result> task, Params[] params) {
        boolean result = false;
        if (task != null) {
            try {
                task.executeOnExecutor(workExecutor, params);
                result = true;
            } catch (Exception e) {
                ThemeLog.e(TAG, "run task failed.");
            }
        }
        return result;
    }

    public void remove(Runnable task) {
        if (workExecutor != null && task != null) {
            workExecutor.remove(task);
        }
    }

    public void removeRunnable(Runnable task) {
        if (task != null) {
            ioExecutor.remove(task);
        }
    }

    // Runs the task on the io pool, like postRunnable.
    public void runThread(Runnable task) {
        postRunnable(task);
    }
}
