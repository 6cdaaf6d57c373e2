/*
 * Runnable that tells every registered task listener that the points held by a PopWinReward were
 * received, and always reports them as synchronous. The listener set is read from the PointManager
 * singleton when the task runs, so listeners added after construction are still notified.
 */
package app.points.popup;

import app.galvezo.PointManager;
import app.util.LogUtils2;
import app.util.SafeRunnable2;
import com.vivo.galvezo.listener.IPointTaskListener;

import java.util.HashSet;

public class PointInfoReceiveDispatch extends SafeRunnable2 {

    public final PopWinReward pointInfo;

    public PointInfoReceiveDispatch(PopWinReward pointInfo) {
        this.pointInfo = pointInfo;
    }

    @Override
    public void execute() {
        // 获取积分监听器
        PointManager pointManager = PointManager.Holder.INSTANCE;
        HashSet<IPointTaskListener> listeners = pointManager.getTaskListeners();
        for (IPointTaskListener listener : listeners) {
            LogUtils2.debug("NotifyManager", "give onReceivePoints callback. points: " + this.pointInfo.points + "; isSync: true; callback: " + listener);
            listener.onReceivePoints(pointInfo.points, true);
        }
    }

}
