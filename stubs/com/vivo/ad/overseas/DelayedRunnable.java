package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.DelayedRunnable of the vendor SDK, which the build lacks.
public class DelayedRunnable {
    public DelayedRunnable() {
    }
    public DelayedRunnable(Object p0) {
    }
    public void run() {}
}
