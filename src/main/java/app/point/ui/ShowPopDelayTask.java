/*
 * Task that warms the popup preloader when the notify has a pop-window URL, then schedules a
 * NotifyInitTask of type 1 for this notify, action and task on the config handler after delay.
 */
package app.point.ui;

import com.vivo.galvezo.bean.SdkTaskNotify;
import com.vivo.galvezo.core.report.NotifyInitTask;

import app.task.Task;
import point.task.PointHolder;

public final class ShowPopDelayTask extends Task {

    public ShowPopDelayTask(NotifyManager reporter,
                            SdkTaskNotify notify,
                            String actionExecId, String taskId, long delay) {
        this.delay = delay;
        this.manager = reporter;
        this.notify = notify;
        this.actionId = actionExecId;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        // Preloading runs at once, ahead of the delayed task, and is skipped for a null notify or
        // a null URL.
        if (notify != null && notify.getPopWinUrl() != null) {
            PopWinPreloader.preload();
        }
        NotifyInitTask reportTask = new NotifyInitTask(manager, notify, actionId, taskId, 1);
        // post delay task
        PointHolder.instance.getConfigHandler().postDelayed(reportTask, delay);
    }

    public final long delay;

    public final String actionId;

    public final String taskId;

    public final NotifyManager manager;

    public final SdkTaskNotify notify;

}
