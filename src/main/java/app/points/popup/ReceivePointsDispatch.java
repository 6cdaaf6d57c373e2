/*
 * Posted by PointNotifier on the main handler for notify type 2. For each listener it always sends
 * onTaskComplete, then sends onReceivePoints with the stored points and sync flag only when points
 * are above 0. With 0 or fewer points, a single warning is logged after the loop instead.
 */
package app.points.popup;

import app.galvezo.PointManager;
import app.util.LogUtils2;
import app.util.SafeRunnable2;
import com.vivo.galvezo.listener.IPointTaskListener;

import java.util.HashSet;

public class ReceivePointsDispatch extends SafeRunnable2 {

    public final long points;
    public final boolean isSync;

    public ReceivePointsDispatch(PointNotifier pointNotifier, long pointsValue, boolean syncFlag) {
        points = pointsValue;
        isSync = syncFlag;
    }

    @Override
    public void execute() {
        // 获取积分监听器
        PointManager pointManager = PointManager.Holder.INSTANCE;
        HashSet<IPointTaskListener> listeners = pointManager.getTaskListeners();
        for (IPointTaskListener listener : listeners) {
            LogUtils2.debug("NotifyManager", "give onTaskComplete callback. callback: " + listener);
            listener.onTaskComplete();
            // The points check is repeated per listener, so with points 5 every listener gets both
            // calls, and with points 0 each gets only onTaskComplete.
            if (points > 0) {
                LogUtils2.debug("NotifyManager", "give onReceivePoints callback. points: " + this.points + "; isSync: " + this.isSync + "; callback: " + listener);
                listener.onReceivePoints(this.points, this.isSync);
            }
        }
        if (points <= 0) {
            LogUtils2.warn("NotifyManager", "task points is not greater than 0, no callback for receiving points");
        }
    }

}
