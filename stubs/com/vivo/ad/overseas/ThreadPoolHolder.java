package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ThreadPoolHolder of the vendor SDK, which the build lacks.
public class ThreadPoolHolder {
    public static java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newCachedThreadPool();
}
