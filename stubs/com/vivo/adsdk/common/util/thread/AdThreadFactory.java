package com.vivo.adsdk.common.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

// Stands in for the ad SDK's thread factory, which the build lacks: names each thread after its
// pool ("name-1", "name-2", ...).
public class AdThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public AdThreadFactory() {
        this("ad-thread");
    }

    public AdThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
