/*
 * Cancels an OkHttpControl's current call from any thread, locking on the control so it never sees
 * execute() halfway through setting up a new call.
 */
package com.vivo.mediacache.okhttp;

import com.vivo.network.okhttp3.Call;
import com.vivo.network.okhttp3.RealCall;

public final class CancelTask implements Runnable {
    final OkHttpControl control;

    public CancelTask(OkHttpControl control) {
        this.control = control;
    }

    @Override
    public final void run() {
        synchronized(this.control) {
            Call call = this.control.call;
            if(call != null) {
                ((RealCall)call).cancel();
            }
        }
    }
}
