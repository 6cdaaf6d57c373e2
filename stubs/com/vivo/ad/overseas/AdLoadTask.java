package com.vivo.ad.overseas;

import com.vivo.ad.overseas.util.VADLog;

// Stands in for com.vivo.ad.overseas.AdLoadTask of the vendor SDK, which the build lacks.
// Runs the wrapped task and logs what it throws.
public class AdLoadTask implements Runnable {
    private final Runnable runnable;

    public AdLoadTask(Runnable runnable) {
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
            VADLog.e("AdLoadTask", "task failed: " + t.getMessage());
        }
    }
}
