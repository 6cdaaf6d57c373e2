/*
 * Runs work on one shared background thread: the static block starts a looper thread once, when
 * the class loads, and post queues runnables onto it in order while removeCallbacks drops pending
 * ones.
 */
package com.evmerel.theme.reslist;

import android.os.Handler;
import android.os.HandlerThread;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

public abstract class AsyncHandlerUtils {

    public static final Handler handler;

    /**
     * 初始化异步工作线程
     */
    static {
        HandlerThread handlerThread = new HandlerThread("LocalUseAsyncHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static void post(Runnable r) {
        handler.post(r);
    }

    public static void removeCallbacks(Runnable r) {
        // Any exception from removal is logged as a warning instead of reaching the caller.
        try {
            handler.removeCallbacks(r);
        } catch (Exception e) {
            PluginUtils.appendMessageAndWarn(e, new StringBuilder("removeCallbacks error"), "LocalUseAsyncHandler");
        }
    }
}
