/*
 * Thread pool reached through one lazily built shared instance: no core threads, up to 64 threads,
 * and idle threads ending after 30 seconds. The SynchronousQueue holds no tasks, so each task
 * needs a free or new thread. Past 64 busy threads the default rejection policy throws
 * RejectedExecutionException. afterExecute logs failures of plain tasks and of tasks wrapped in a
 * Future by submit.
 */
package app.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import logging.CvLogger;

// Lazily created shared thread pool that logs exceptions thrown by its tasks.
public final class ThreadCachePool extends ThreadPoolExecutor {

    public static volatile ThreadCachePool instance;

    @Override
    public void afterExecute(Runnable r, Throwable th) {
        super.afterExecute(r, th);
        Throwable cause = th;
        // Exceptions of submitted tasks are held inside the Future
        if (cause == null && r instanceof Future) {
            try {
                ((Future)r).get();
            } catch (CancellationException e) {
                cause = e;
            } catch (ExecutionException e) {
                cause = e.getCause();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
        }
        if (cause != null) {
            String tag = "DefaultThreadCachePool";
            // Only the message is logged, and an exception without one is shown as "null".
            CvLogger.logError(tag, "Running Thread happen exception ! Thread [" + Thread.currentThread().getName() + "] "+"msg--["+ cause.getMessage()+ "]");
        }
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    @Override
    public void execute(Runnable command) {
        super.execute(command);
    }

    public ThreadCachePool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public static ThreadCachePool getInstance() {
        // Double-checked locking; volatile ensures another thread never sees a partly constructed
        // pool.
        if (instance == null) {
            synchronized (ThreadCachePool.class) {
                if (instance == null) {
                    instance = new ThreadCachePool(0, 64, 30L, TimeUnit.SECONDS, new SynchronousQueue(), new NamedThreadFactory());
                }
            }
        }
        return instance;
    }
}
