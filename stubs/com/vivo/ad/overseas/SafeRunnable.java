package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SafeRunnable of the vendor SDK, which the build lacks.
public class SafeRunnable {
    public SafeRunnable() {
    }
    public SafeRunnable(Object p0) {
    }
}
