/*
 * Task that delivers one of two outcomes of a points request held in a ReceivePointsCallback. Type
 * 0 passes its points to each snackbar listener as synced. Any other type tells each user-token
 * callback that its openId and token expired. ReceivePointsCallback posts type 1 for response code
 * 1010 and type 0 after a successful body with positive points.
 */
package app.point.ui;

import com.vivo.galvezo.listener.IPointTaskListener;
import com.vivo.galvezo.listener.IPointUserTokenCallback;

import java.util.AbstractMap;
import java.util.HashSet;

import app.task.Logger2;
import app.task.Task;
import app.util.display.ThemeUiUtils;
import point.task.PointHolder;
import point.task.PointManager;

public final class TokenExpiredNotifyTask extends Task {

    public TokenExpiredNotifyTask(ReceivePointsCallback info, int type) {
        this.type = type;
        this.info = info;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                HashSet<IPointTaskListener> callbacks =
                        (HashSet<IPointTaskListener>) PointHolder.instance.copySnackbarListeners();
                for (IPointTaskListener callback : callbacks){
                    Logger2.info("NotifyManager", "give onReceivePoints callback. points: " + info.points + "; isSync: " + true
                            + "; callback: " + callback);
                    // isSync is always true on this path.
                    callback.onReceivePoints(info.points, true);
                }
                break;
            default: {
                PointManager pm = PointHolder.instance;
                // The keys are copied into a new set before the loop, so callbacks that change
                // userTokenCallbacks do not disturb the iteration; the cast requires an
                // AbstractMap.
                HashSet<IPointUserTokenCallback> names = new HashSet<>(
                        ((AbstractMap<IPointUserTokenCallback, ?>) pm.userTokenCallbacks).keySet());
                if (ThemeUiUtils.isNotEmptyCollection(names)) {
                    for (IPointUserTokenCallback callback : names) {
                        callback.onTokenExpired(info.openId, info.token);
                    }
                }
                break;
            }
        }
    }

    public final int type;

    public final ReceivePointsCallback info;

}
