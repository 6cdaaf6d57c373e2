/*
 * Task that sends one event to every snackbar listener: type 0 sends onTaskProgress, and any other
 * type sends onTaskComplete.
 */
package app.point.ui;

import com.vivo.galvezo.listener.IPointTaskListener;

import java.util.HashSet;

import app.task.Logger2;
import app.task.Task;
import point.task.PointHolder;

public final class TaskProgressNotifyTask extends Task {

    public TaskProgressNotifyTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // The set returned by copySnackbarListeners must be a HashSet, or the cast throws
                // ClassCastException before any listener is called.
                HashSet<IPointTaskListener> callbacks =
                        (HashSet<IPointTaskListener>) PointHolder.instance.copySnackbarListeners();
                for (IPointTaskListener callback : callbacks) {
                    Logger2.info("NotifyManager", "give onTaskProgress callback. callback:" + callback);
                    callback.onTaskProgress();
                }
                break;
            // Unlike TaskCompleteNotifyTask, this branch never calls onReceivePoints, so listeners
            // learn only that the task completed.
            default:
                HashSet<IPointTaskListener> names =
                        (HashSet<IPointTaskListener>) PointHolder.instance.copySnackbarListeners();
                for (IPointTaskListener callback : names) {
                    Logger2.info("NotifyManager", "give onTaskComplete callback. callback: " + callback);
                    callback.onTaskComplete();
                }
        }
    }

    public final int type;

}
