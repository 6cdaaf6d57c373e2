/*
 * Receives point-task events from the SDK. When points arrive, it asks GalveZoManager for the
 * user's current points, which a new PointsQueryCallback logs. Task completion and progress are
 * only logged.
 */
package app.points;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.galvezo.listener.IPointTaskListener;

public final class PointTaskListener implements IPointTaskListener {
    public final GalveZoManager manager;

    public PointTaskListener(GalveZoManager manager) {
        this.manager = manager;
    }
    @Override
    public void onReceivePoints(long totalPoints, boolean isSyncReceive) {
        ThemeLog.i("GalveZoManager", "app pointTaskCallback was called. on receive points: " + totalPoints + "; isSyncReceive: " + isSyncReceive);
        PointsQueryCallback pointsQueryCallback = new PointsQueryCallback();
        //触发点数，再次查询积分，更新计数
        manager.queryUserPoints(pointsQueryCallback);
    }

    @Override
    public void onTaskComplete() {
        ThemeLog.i("GalveZoManager", "app pointTaskCallback was called. on task complete.");
    }

    @Override
    public void onTaskProgress() {
        ThemeLog.i("GalveZoManager", "app pointTaskCallback was called. on task progress.");
    }
}
