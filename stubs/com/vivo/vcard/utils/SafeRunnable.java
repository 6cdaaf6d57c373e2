package com.vivo.vcard.utils;

import android.util.Log;

// Stands in for com.vivo.vcard.utils.SafeRunnable of the vendor SDK, which the build lacks: a task
// whose exceptions are logged instead of ending the thread.
public abstract class SafeRunnable implements Runnable {
    public abstract void safeRun();

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            Log.e("SafeRunnable", "task failed", t);
        }
    }
}
