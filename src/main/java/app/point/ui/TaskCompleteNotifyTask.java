/*
 * Task that tells each snackbar listener a task completed and, for positive points, also passes
 * the points and the isSync flag.
 */
package app.point.ui;

import com.vivo.galvezo.listener.IPointTaskListener;

import java.util.HashSet;

import app.task.Logger2;
import app.task.Task;
import point.task.PointHolder;

public final class TaskCompleteNotifyTask extends Task {

    public TaskCompleteNotifyTask(long points, boolean isSync) {
        this.points = points;
        this.isSync = isSync;
    }

    @Override
    public void run() {
        HashSet<IPointTaskListener> names =
                (HashSet<IPointTaskListener>) PointHolder.instance.copySnackbarListeners();
        // Iterates the set from copySnackbarListeners, which the cast requires to be a HashSet.
        // Example: points 0 with three listeners gives three onTaskComplete calls, no
        // onReceivePoints and one error log.
        for (IPointTaskListener callback : names) {
            Logger2.info("NotifyManager", "give onTaskComplete callback. callback: " + callback);
            callback.onTaskComplete();
            if (points > 0) {
                Logger2.info("NotifyManager", "give onReceivePoints callback. points: " + points + "; isSync: " + isSync +
                        "; callback: " + callback);
                callback.onReceivePoints(points, isSync);
            }
        }
        // Logged once after the loop, even when there are no listeners.
        if (points <= 0) {
            Logger2.error("NotifyManager", "task points is not greater than 0, no callback for receiving points");
        }
    }

    public final long points;

    public final boolean isSync;
}
