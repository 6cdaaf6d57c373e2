/*
 * Handles tasks that a ThreadPoolExecutor rejects by trying once more to put them in the pool's
 * queue, waiting on the thread that submitted them. If the queue takes the task, nothing else
 * happens. If the wait times out and the callback is null, the task is dropped without a log line;
 * otherwise the timeout is logged and the callback is told. An interrupt during the wait tells a
 * non-null callback and is logged.
 */
package app.http;

import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RetryRejectedHandler implements RejectedExecutionHandler {
    public final TaskRejectCallback callback;

    public RetryRejectedHandler(TaskRejectCallback taskRejectCallback) {
        this.callback = taskRejectCallback;
    }

    @Override // java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        TaskRejectCallback taskRejectCallback = this.callback;
        try {
            // Wait up to 60 seconds for room in the queue before giving up on the task
            if (threadPoolExecutor.getQueue().offer(runnable, 60L, TimeUnit.SECONDS) || taskRejectCallback == null) {
                return;
            }
            LogUtil.d("HttpThreadPool", "Timed Out while attempting to enqueue Task");
            taskRejectCallback.onTaskRejected();
        } catch (InterruptedException e) {
            if (taskRejectCallback != null) {
                taskRejectCallback.onTaskRejected();
            }
            LogUtil.d("HttpThreadPool", "Task " + runnable.toString() + " rejected from " + e.toString());
        }
    }
}
