/*
 * Scheduled thread pool whose constructor passes core size and rejection handler to the
 * superclass, with a static volatile slot for a shared instance.
 */
package app.daltelin;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class GifExecutor extends ScheduledThreadPoolExecutor {
    public static volatile GifExecutor executorInstance = null;

    public GifExecutor(int i, RejectedExecutionHandler rejectedExecutionHandler) {
        super(i, rejectedExecutionHandler);
    }

}
