/*
 * Handles tasks the pool rejects by waiting up to 60 seconds for queue space instead of dropping
 * them, and invokes the callback, when set, if that wait times out or is interrupted.
 */
package app.network;

import com.vivo.vcodecommon.logcat.LogCtrl;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 拒绝策略
 */
public class TimeoutRejectionHandler implements RejectedExecutionHandler {

    public final ThreadPools.RejectCallback callback;

    public TimeoutRejectionHandler(ThreadPools.RejectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        try {
            // If we fail to enqueue this Task in 60 seconds, notify the RejectCallback
            if (!executor.getQueue().offer(runnable, 60, TimeUnit.SECONDS)) {
                if (callback != null) {
                    LogUtil.d("HttpThreadPool", "Timed Out while attempting to enqueue Task");
                    callback.onRejected();
                }
            }
        } catch (InterruptedException e) {
            // An interrupted wait is treated like a timeout: the task is not queued.
            if (callback != null) {
                callback.onRejected();
            }
            if (LogCtrl.isLogEnabled()) {
                LogUtil.d("HttpThreadPool", "Task " + runnable.toString() + " rejected from " + e.toString());
            }
        }
    }
}
