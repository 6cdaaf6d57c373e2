/*
 * Posted by PointNotifier on the main handler for notify type 1. It calls onTaskComplete on every
 * listener in PointManager's current set and logs each call; unlike ReceivePointsDispatch, it
 * never reports points.
 */
package app.points.popup;

import app.galvezo.PointManager;
import app.util.LogUtils2;
import app.util.SafeRunnable2;
import com.vivo.galvezo.listener.IPointTaskListener;

import java.util.HashSet;

public class TaskCompleteDispatch extends SafeRunnable2 {

    public TaskCompleteDispatch(PointNotifier pointNotifier) {
    }

    @Override
    public void execute() {
        // 获取积分监听器
        PointManager pointManager = PointManager.Holder.INSTANCE;
        HashSet<IPointTaskListener> listeners = pointManager.getTaskListeners();
        for (IPointTaskListener listener : listeners) {
            LogUtils2.debug("NotifyManager", "give onTaskComplete callback. callback: " + listener);
            listener.onTaskComplete();
        }
    }

}
