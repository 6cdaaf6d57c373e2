package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ThreadPoolManager of the vendor SDK, which the build lacks.
public class ThreadPoolManager {
    public static java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newCachedThreadPool();
}
