/*
 * Wraps a Callable so each call runs under the given name: the current thread is renamed while
 * compute runs, the time taken is measured, and the thread's old name is put back even if compute
 * throws. Subclasses supply compute, and running is true only while a call is in progress.
 */
package com.vivo.analytics.api.task;

import com.vivo.analytics.api.log.Logger2;

import java.util.Locale;
import java.util.concurrent.Callable;

public abstract class NamedCallable<T> implements Callable<T> {
    private static final String TAG = "NamedCallable";
    private final String name;

    protected volatile boolean running = false;
    private ThreadTimer timer = new ThreadTimer();

    public NamedCallable(String name) {
        this.name = name;
    }

    /**
     * The name comes from String.format in Locale.US, so numbers in it read the same on every
     * device locale.
     */
    public NamedCallable(String format, Object... args) {
        this.name = format(format, args);
    }

    @Override
    public T call() {
        running = true;
        timer.start(name);
        try {
            return compute();
        } finally {
            // getElapsed also restores the thread's previous name, which is why it sits in
            // finally.
            long useTime = timer.getElapsed();
            if (Logger2.DEBUG) {
                Logger2.debug(TAG, "thread name: " + name + ", running use time: " + useTime + " ms");
            }
            running = false;
        }
    }

    public abstract T compute();

    public String getName() {
        return name;
    }

    public boolean isRunning() {
        return running;
    }

    private static String format(String pattern, Object... args) {
        return String.format(Locale.US, pattern, args);
    }
}
