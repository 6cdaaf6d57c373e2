package com.vivo.ic.rebound.springkit.rebound;

// Stands in for com.vivo.ic.rebound.springkit.rebound.LooperTickCallback of the vendor SDK, which the build lacks.
public class LooperTickCallback {
    public LooperTickCallback() {
    }
    public LooperTickCallback(ChoreoLooper p0) {
    }
}
