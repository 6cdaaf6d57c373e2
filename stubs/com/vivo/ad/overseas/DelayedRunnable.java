package com.vivo.ad.overseas;

import com.vivo.ad.overseas.util.VADLog;

// Stands in for com.vivo.ad.overseas.DelayedRunnable of the vendor SDK, which the build lacks.
// Runs the wrapped task and logs what it throws.
public class DelayedRunnable implements Runnable {
    private final Runnable runnable;

    public DelayedRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable == null) {
            return;
        }
        try {
            runnable.run();
        } catch (Throwable t) {
            VADLog.e("DelayedRunnable", "task failed: " + t.getMessage());
        }
    }
}
