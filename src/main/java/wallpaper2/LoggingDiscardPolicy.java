/*
 * Rejection handler that discards by the oldest-queued policy and then writes an error log line
 * naming the rejected task.
 */
package wallpaper2;

import com.evmerel.theme.utils.ThemeLog;

import java.util.concurrent.ThreadPoolExecutor;

public final class LoggingDiscardPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        // The parent drops the oldest queued task and retries this one unless the executor is shut
        // down. The log line follows and names the incoming runnable, not the task that was
        // dropped.
        super.rejectedExecution(runnable, executor);
        ThemeLog.error("InnerWallpapers", "rejectedExecution, r = " + runnable.toString());
    }
}
