/*
 * Thread factory that makes non-daemon threads at priority 5. Each thread is named from a base
 * name plus a running counter and placed in one thread group chosen at construction.
 */
package com.evmerel.theme.utils;

import app.format.TextHelper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PriorityThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final ThreadGroup threadGroup;
    /**
     * Starts at 1 and is atomic, so concurrent calls get distinct names: base "io" yields io-1,
     * io-2 and so on.
     */
    public final AtomicInteger threadCounter = new AtomicInteger(1);
    private final int threadPriority = 5;

    public PriorityThreadFactory(String baseName) {
        SecurityManager securityManager = System.getSecurityManager();
        // Uses the security manager's group when one is installed, otherwise the group of the
        // thread that builds the factory.
        this.threadGroup = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        this.namePrefix = TextHelper.concatStrings(baseName, "-");
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        // A stack size of 0 leaves the choice to the VM.
        Thread thread = new Thread(this.threadGroup, runnable, this.namePrefix + this.threadCounter.getAndIncrement(), 0L);
        // A new thread inherits daemon status and priority from the thread creating it, so both
        // are reset here.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != this.threadPriority) {
            thread.setPriority(this.threadPriority);
        }
        return thread;
    }
}
