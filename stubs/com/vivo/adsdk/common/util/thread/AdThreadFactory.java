package com.vivo.adsdk.common.util.thread;

// Stands in for com.vivo.adsdk.common.util.thread.AdThreadFactory of the vendor SDK, which the build lacks.
public class AdThreadFactory {
    public AdThreadFactory() {
    }
    public AdThreadFactory(String p0) {
    }
}
