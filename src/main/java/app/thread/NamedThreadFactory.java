/*
 * Creates non-daemon, normal-priority threads named by a pool number fixed when the factory is
 * built and a thread number taken from one counter shared by all factories. The first factory's
 * first thread is "SDK Thread pool No.1, thread No.1", and later pools continue that thread count.
 * Each creation is logged, and every thread logs its uncaught exceptions through CvLogger.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import logging.CvLogger;

// ThreadFactory that names its non-daemon threads by pool and thread number.
public final class NamedThreadFactory implements ThreadFactory {

    public static final AtomicInteger POOL_COUNTER = new AtomicInteger(1);
    public static final AtomicInteger THREAD_COUNTER = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;

    public NamedThreadFactory() {
        this.namePrefix = "SDK Thread pool No." + POOL_COUNTER.getAndIncrement() + ", thread No.";
        SecurityManager s = System.getSecurityManager();
        // Threads join the security manager's group when one is installed, otherwise the group of
        // the thread building the factory.
        this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
    }

    public Thread createThread(Runnable runnable) {
        String nameStr = this.namePrefix + THREAD_COUNTER.getAndIncrement();
        // A stack size of 0 leaves the size to the VM default.
        Thread t = new Thread(this.group, runnable, nameStr, 0L);
        t.setDaemon(false);
        // Priority 5 is Thread.NORM_PRIORITY; this replaces any priority inherited from the
        // creating thread.
        if (t.getPriority() != 5) {
            t.setPriority(5);
        }
        CvLogger.logInfo("DefaultThreadFactory", "Thread Pool create a new thread, name is [" + nameStr + "]");
        t.setUncaughtExceptionHandler((thread, e) -> CvLogger.logError("DefaultThreadFactory", "Uncaught exception in thread " + thread.getName() + ": " + e));
        return t;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        return createThread(runnable);
    }
}
