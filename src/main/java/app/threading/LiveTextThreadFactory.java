package app.threading;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.init.ConfigWorkerThread;

/**
 * Produces the worker threads of the shared pools, named "vworker-thread-<n>"; each thread sets
 * the background priority before it runs its task.
 */
public final class LiveTextThreadFactory implements ThreadFactory {
    public final int priority = Process.THREAD_PRIORITY_BACKGROUND;
    private final AtomicInteger threadCount = new AtomicInteger(0);

    @Override
    public Thread newThread(Runnable runnable) {
        return new ConfigWorkerThread(this, runnable, "vworker-thread-" + threadCount.getAndIncrement(), 2);
    }
}
