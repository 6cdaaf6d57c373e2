package com.vivo.ad.overseas;

import com.vivo.ad.overseas.util.VADLog;

// Stands in for com.vivo.ad.overseas.SafeRunnable of the vendor SDK, which the build lacks.
// Runs the wrapped task and logs what it throws instead of letting it reach the thread.
public class SafeRunnable implements Runnable {
    private final Runnable runnable;

    public SafeRunnable(Runnable runnable) {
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
            VADLog.e("SafeRunnable", "task failed: " + t.getMessage());
        }
    }
}
