/*
 * Owns a dedicated looper thread and the self-rescheduling retry check that runs on it. The
 * constructor starts the thread and binds handler to it. startRetrySchedule then posts retryTask
 * (type 0) after 60 seconds if the stored retry flag is on, and RetryTask reposts itself on the
 * same handler.
 */
package retry;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import point.task.PointHolder;

import util.Logger;

public final class RetryManager {

    /**
     * Bound to Retry-Thread's looper, so RetryTask and its reposts run there one at a time.
     */
    public final Handler handler;
    public final RetryTask retryTask = new RetryTask(this, 0);

    // 初始化
    public RetryManager() {
        // 1.启动重试线程, 并创建 handler, 后期通过 handler 来触发重传请求
        HandlerThread retryThread = new HandlerThread("Retry-Thread");
        retryThread.start();
        // start must come before getLooper, which waits for the thread's looper to be ready.
        this.handler = new Handler(retryThread.getLooper());
    }

    // 开启重试任务
    public void startRetrySchedule() {
        if (this.handler == null) {
            return;
        }

        // 2.从 sp 中获取重试开启 Flag， 如果为 false 的话，就不要开启定时任务来刷新，直接返回
        SharedPreferences preferences = 
                PointHolder.instance.context.getSharedPreferences("point_sdk_preference", 0);

        boolean retryFlag = preferences.getBoolean("prefs.retry_upload_flag", false);
        if (!retryFlag) {
            Logger.info("RetryManager", "retry upload task no start");
            return;
        }

        // 3.启动定时任务, 60s 后刷新
        Logger.info("RetryManager", "start retry scheduled Task");
        // Each call adds one more pending post of the same retryTask.
        this.handler.postDelayed(retryTask, 60 * 1000L);
    }
}
