package com.vivo.adsdk.common.util.thread;

import android.util.Log;

import java.util.concurrent.Callable;

// Stands in for the ad SDK's safe callable, which the build lacks: runs the callable and turns an
// exception into a null result (logged).
public class SafeCallable<T> implements Callable<T> {
    private final Callable<T> callable;

    public SafeCallable(Callable<T> callable) {
        this.callable = callable;
    }

    @Override
    public T call() {
        try {
            return callable.call();
        } catch (Exception e) {
            Log.e("SafeCallable", "call failed", e);
            return null;
        }
    }
}
