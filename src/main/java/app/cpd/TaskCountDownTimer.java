/*
 * CountDownTimer tied to one CountdownTask. Each tick saves the remaining time for resuming and
 * posts the elapsed seconds on the event bus, and finishing removes the task from its manager.
 */
package app.cpd;

import android.os.CountDownTimer;

import app.eventbus.EventBusHelper;
import com.evmerel.theme.widgets.TimeCount;

import java.util.Collections;

public final class TaskCountDownTimer extends CountDownTimer {
    public final CountdownTask task;

    public TaskCountDownTimer(CountdownTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.task = task;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // 获取剩余秒数
        task.remainingMillis = millisUntilFinished;
        // E.g. with a total experience time of 30 and 12500 ms left, 12 whole seconds remain and
        // 18 is posted for the task id.
        long totalSeconds = millisUntilFinished / 1000L;
        TimeCount timeCount = new TimeCount();
        // 已体验时间 = 总体验时间 - 剩余秒数
        timeCount.setTimeCount(Collections.singletonMap(task.taskId,
                (int) (CpdExperimentManager.getInstance().getTotalExperienceTime() - totalSeconds)));
        // post 倒计时
        EventBusHelper.getInstance().post(timeCount);
        // Whole seconds round down, so the task stops counting as running once less than 1000 ms
        // is left.
        if (totalSeconds == 0) {
            task.running = false;
        }
    }

    @Override
    public void onFinish() {
        // Removing the task lets a later addTask with this id start afresh.
        task.manager.tasks.remove(task.taskId);
    }
}
