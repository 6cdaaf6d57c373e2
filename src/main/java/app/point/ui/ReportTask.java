/*
 * Task that hands a NotifyInitTask's value, key and payload to NotifyManager.prepareNotify; both
 * type branches do the same.
 */
package app.point.ui;

import com.vivo.galvezo.bean.SdkTaskNotify;
import com.vivo.galvezo.core.report.NotifyInitTask;

import app.task.Task;

public final class ReportTask extends Task {

    public ReportTask(NotifyInitTask task, int type) {
        this.type = type;
        this.task = task;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // The casts require value to be an SdkTaskNotify and payload a String, or a
                // ClassCastException is thrown here.
                NotifyManager.getInstance().prepareNotify((SdkTaskNotify) task.value,
                        task.key, (String) task.payload);
                break;
            default:
                NotifyManager.getInstance().prepareNotify((SdkTaskNotify) task.value,
                        task.key, (String) task.payload);
        }
    }

    public final int type;

    public final NotifyInitTask task;

}
