/*
 * Runs a subclass's execute under the given name: run renames the current thread for the duration,
 * measures the time taken and restores the old name even when execute throws. The running flag is
 * true only while execute is in progress, and the name can be built from a Locale.US format
 * pattern.
 */
package com.vivo.analytics.api.task;

import com.vivo.analytics.api.log.Logger2;

import java.util.Locale;

public abstract class NamedRunnable implements Runnable {
    private final String name;

    private static final String TAG = "NamedRunnable";
    protected volatile boolean running = false;
    private ThreadTimer timer = new ThreadTimer();

    public NamedRunnable(String name) {
        this.name = name;
    }

    public NamedRunnable(String format, Object... args) {
        this.name = format(format, args);
    }

    public abstract void execute();

    /**
     * Final so that every subclass goes through the rename, timing and flag steps; work belongs in
     * execute.
     */
    @Override
    public final void run() {
        running = true;
        timer.start(name);
        try {
            execute();
        } finally {
            long useTime = timer.getElapsed();
            if (Logger2.DEBUG) {
                Logger2.debug(TAG, "thread name: " + name + ", running use time: " + useTime + " ms");
            }
            running = false;
        }
    }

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
