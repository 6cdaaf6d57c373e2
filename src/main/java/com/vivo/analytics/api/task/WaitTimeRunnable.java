/*
 * Runs runTask on a new thread named after the task and waits for it up to getTimeoutMillis, 60
 * seconds unless a subclass overrides it. Since it extends NamedCallable, the waiting thread is
 * also renamed and timed. Any exception from the wait, whether a timeout, an interruption or one
 * thrown inside runTask, is logged and becomes a null result.
 */
package com.vivo.analytics.api.task;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.analytics.api.log.Logger2;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public abstract class WaitTimeRunnable<V> extends NamedCallable<V> {

    private static final String TAG2 = "WaitTimeRunnable";
    private final String name2;
    private long timeoutMillis = TimeUnit.SECONDS.toMillis(60);

    public WaitTimeRunnable(String name) {
        super(name);
        this.name2 = name;
    }

    @Override
    public final V compute() {
        FutureTask<V> futureTask = new FutureTask<>(new Callable<V>() {
            @Override
            public V call() {
                return runTask();
            }
        });
        // A fresh thread is started on each compute call.
        new Thread(futureTask, name2).start();

        V result;
        try {
            result = futureTask.get(getTimeoutMillis(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            if (Logger2.DEBUG) {
                Logger2.error(TAG2, "FutureTask.get time out!!", e);
            } else {
                LogUtils.reportException(e, new StringBuilder("FutureTask.get time out!! "), TAG2);
            }
            // A null here cannot be told apart from a runTask that returned null.
            result = null;
        }
        if (Logger2.DEBUG) {
            Logger2.debug(TAG2, "FutureTask of " + name2 + " finished!!");
        }

        return result;
    }

    public abstract V runTask();

    /**
     * Overridable; it is read once per compute, when the wait begins.
     */
    public long getTimeoutMillis() {
        return timeoutMillis;
    }

}
