package app.point.ui;

import com.vivo.galvezo.bean.SdkTaskNotify;
import com.vivo.galvezo.core.report.NotifyInitTask;

import point.common.Logger2;

/**
 * Runs a NotifyInitTask's notify set-up on the UI thread. mode 1: the sub-thread switch is off;
 * mode 0: the sub-thread attempt failed and this is the retry.
 */
public final class UiNotifyTask implements Runnable {
    public final NotifyInitTask task;
    public final int mode;

    public UiNotifyTask(NotifyInitTask task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void run() {
        Logger2.info("NotifyManager", "init notify in ui thread, mode: " + mode);
        NotifyManager.getInstance().prepareNotify((SdkTaskNotify) task.payload, task.key, (String) task.value);
    }
}
