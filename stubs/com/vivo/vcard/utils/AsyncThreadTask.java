package com.vivo.vcard.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

// Stands in for com.vivo.vcard.utils.AsyncThreadTask of the vendor SDK, which the build lacks: runs
// the SDK's tasks on a background thread, or later on the main thread.
public class AsyncThreadTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Future<?> execute(Runnable task) { return EXECUTOR.submit(task); }

    public static void executeDelayedToUI(SafeRunnable task, int delayMs) { MAIN.postDelayed(task, delayMs); }
}
