/*
 * Wraps one Android CountDownTimer per task so that it can be paused and resumed. Each start
 * builds a fresh TaskCountDownTimer from the stored remaining time, and that timer writes the new
 * remaining time back on every tick.
 */
package app.cpd;

import android.os.CountDownTimer;

/**
 * 单个任务类：封装 Android CountDownTimer
 */
public final class CountdownTask {

    public final CountdownTaskManager manager;
    public final String taskId;
    public boolean running;
    /**
     * Updated by TaskCountDownTimer on each tick, so a start after pause resumes from the last
     * tick instead of from the full time.
     */
    public long remainingMillis;
    public CountDownTimer timer;

    /**
     * Passed to CountDownTimer as the tick interval; the manager uses 1000 ms.
     */
    public final long durationMillis;

    public CountdownTask(CountdownTaskManager manager,String taskId,long remainingMillis,long durationMillis) {
        this.manager = manager;
        this.running = false;
        this.taskId = taskId;
        this.remainingMillis = remainingMillis;
        this.durationMillis = durationMillis;
    }


    public boolean isRunning() {
        return this.running;
    }


    /** 暂停 */
    public void pause() {
        // Before the first start there is no timer, so running is left as it is.
        if (timer != null) {
            timer.cancel();
            running = false;
        }
    }

    /** 启动 / 恢复 */
    public void start() {
        // A second start while running is ignored, so one task never drives two timers.
        if (running) return;

        running = true;

        timer = new TaskCountDownTimer(this,
                remainingMillis,   // 第一次：完整时间；恢复：剩余时间
                durationMillis);
        timer.start();
    }

}
