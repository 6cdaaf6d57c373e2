package com.vivo.mediacache.okhttp;

import t7.e;

/**
 * Cancels the control's current call, if any. Locking on the control avoids seeing a half-built
 * call.
 */
public final class OkHttpControl$2 implements Runnable {
    public final OkHttpControl control;

    public OkHttpControl$2(OkHttpControl control) {
        this.control = control;
    }

    @Override
    public final void run() {
        synchronized (this.control) {
            e call = this.control.call;
            if (call != null) {
                call.cancel();
            }
        }
    }
}
