package com.vivo.ad.overseas;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Stands in for com.vivo.ad.overseas.ExecutorHolder of the vendor SDK, which the build lacks: the
// ad SDK's background executor.
public class ExecutorHolder {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
}
