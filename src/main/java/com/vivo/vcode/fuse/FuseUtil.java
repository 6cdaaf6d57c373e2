/*
 * Answers whether tracking is fused by running the check on the shared executor and waiting at
 * most two seconds for it. The check reads TrackerHolder.trackerConfig on the executor thread, and
 * a missing config counts as fused. Every failure path ends in returning true: timeout,
 * interruption, a failed task, or an executor that is not running.
 */
package com.vivo.vcode.fuse;

import androidx.annotation.Keep;

import com.vivo.vcode.interf.ITrackerConfig;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import worker.ExecutorHolder;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.LogWrapper;
import app.tracking.TrackerHolder;

@Keep
public class FuseUtil {
    private static final String TAG = RuleUtil.genTag(FuseUtil.class);

    public static boolean isFused() {
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ITrackerConfig trackerConfig = TrackerHolder.trackerConfig;
                if (trackerConfig != null) {
                    return trackerConfig.isFused();
                } else {
                    LogUtil.e(TAG, "TrackerConfig: fused by fatal");
                    return true;
                }
            }
        };
        Future<Boolean> response;
        if (!ExecutorHolder.isRunning) {
            LogWrapper.d(ExecutorHolder.TAG, "thread had stop");
            // With a null response the get call below throws, the Throwable catch logs it, and the
            // method falls through to return true.
            response = null;
        } else {
            response = ExecutorHolder.executorService.submit(callable);
        }

        try {
            // wait at most 2 seconds
            return response.get(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "isFused error", e);
        } catch (ExecutionException e) {
            LogUtil.e(TAG, "isFused error", e.getCause());
        } catch (TimeoutException e) {
            LogUtil.e(TAG, "isFused error", e);
        } catch (CancellationException e) {
            LogUtil.e(TAG, "isFused error", e);
        } catch (Throwable e) {
            LogUtil.e(TAG, "isFused error", e);
        }
        // Reached only after one of the catches above, because the try returns directly on
        // success.
        LogUtil.e(TAG, "TrackerConfig: fused by timeout");
        return true;
    }
}
