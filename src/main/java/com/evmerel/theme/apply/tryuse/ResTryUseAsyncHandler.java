/*
 * Runs posted tasks off the main thread on one shared HandlerThread, started once in the static
 * initializer, so every post and postDelay call queues its work in order on that single background
 * looper.
 */
package com.evmerel.theme.apply.tryuse;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 定义全局 Handler
 */
public final class ResTryUseAsyncHandler {
    private static final HandlerThread sHandlerThread = new HandlerThread("ResTryUseAsyncHandler");
    private static final Handler sHandler;

    static {
        sHandlerThread.start();
        sHandler = new Handler(sHandlerThread.getLooper());
    }

    private ResTryUseAsyncHandler() {
    }

    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delay) {
        sHandler.postDelayed(runnable, delay);
    }
}
