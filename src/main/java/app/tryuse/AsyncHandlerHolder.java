/*
 * Runs posted work off the main thread: a static block starts one background HandlerThread when
 * the class loads, and postDelay queues runnables on its looper in order.
 */
package app.tryuse;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 异步Handler持有类。
 */
public final class AsyncHandlerHolder {

    public static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("ResTryUseAsyncHandler");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** 延迟向异步线程投递任务。 */
    public static void postDelay(Runnable action, long delayMillis) {
        handler.postDelayed(action, delayMillis);
    }
}
