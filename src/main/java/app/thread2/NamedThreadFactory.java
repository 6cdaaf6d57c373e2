/*
 * Creates threads that all share one fixed name and daemon flag; no counter is appended, so every
 * thread from one factory carries the same name.
 */
package app.thread2;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.threadName);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
