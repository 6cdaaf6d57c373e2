/*
 * Runs a wrapped Runnable and then counts down a latch, so another thread can wait for it to
 * finish.
 */
package com.vivo.themeprocess.vag.common;

import java.util.concurrent.CountDownLatch;

public final class RunnableLatchTask implements Runnable {

    public final int mode;
    public final CountDownLatch latch;
    public final Runnable task;

    public RunnableLatchTask(Runnable task, CountDownLatch latch, int mode) {
        this.mode = mode;
        this.task = task;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // Mode 0 runs the task without a null check. Any other mode skips a null task but still
        // counts down.
        switch (mode) {
            case 0:
                task.run();
                latch.countDown();
                return;
            default:
                if (task != null) {
                    task.run();
                }
                latch.countDown();
        }
    }
}
