/*
 * Runs a per-frame tick by posting a LooperTickCallback, built around this looper, to a
 * Choreographer, or to a Handler when mode is not 0. start() does nothing while running is set;
 * otherwise it records the start time and queues the callback again. stop() clears running and
 * withdraws any queued callback. The shown constructor always sets mode to 0.
 */
package com.vivo.ic.rebound.springkit.rebound;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Choreographer;

public final class ChoreoLooper extends SpringLooper{

    /**
     * Blocks repeated start() calls; only stop() sets it back to false.
     */
    public boolean running;
    /**
     * SystemClock.uptimeMillis() taken on the most recent start() that was not ignored.
     */
    public long startTime;
    // 0: frames are driven by a Choreographer, any other value: by a Handler
    public final int mode;
    public final Object scheduler;
    /**
     * Cast to Choreographer.FrameCallback or to Runnable according to mode, so it must implement
     * the interface that matches the scheduler.
     */
    public final Object callback;

    public ChoreoLooper(Choreographer scheduler) {
        this.mode = 0;
        this.scheduler = scheduler;
        this.callback = new LooperTickCallback(this);
    }

    @Override
    public final void start() {
        switch (mode) {
            case 0:
                if (running) {
                    return;
                }
                running = true;
                startTime = SystemClock.uptimeMillis();
                Choreographer choreographer = (Choreographer) scheduler;
                // Removing before posting keeps at most one copy of the callback queued.
                choreographer.removeFrameCallback((Choreographer.FrameCallback) callback);
                choreographer.postFrameCallback((Choreographer.FrameCallback) callback);
                return;
            default:
                if (running) {
                    return;
                }
                running = true;
                startTime = SystemClock.uptimeMillis();
                Handler handler = (Handler) scheduler;
                handler.removeCallbacks((Runnable) callback);
                handler.post((Runnable) callback);
        }
    }

    @Override
    public final void stop() {
        switch (mode) {
            case 0:
                running = false;
                Choreographer choreographer = (Choreographer) scheduler;
                choreographer.removeFrameCallback((Choreographer.FrameCallback) callback);
                return;
            default:
                running = false;
                Handler handler = (Handler) scheduler;
                handler.removeCallbacks((Runnable) callback);
        }
    }
}
