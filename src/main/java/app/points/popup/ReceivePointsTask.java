/*
 * Posts a points-credit request for one task when its snackbar button is used, and passes the
 * reply's handler everything needed to update that snackbar.
 */
package app.points.popup;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.galvezo.PointManager;
import app.util.CommUtils;
import app.util.LogUtils2;
import app.security.MainHandlerHolder;
import net.dorrenex.BaseRequest;

/**
 * Snackbar action that asks the server to credit one task's points. The reply goes to
 * ReceivePointsParser and ReceivePointsHandler.
 */
public class ReceivePointsTask extends SnackbarView.SnackbarAction {

    private static final String LOG_TAG = "NotifyManager";

    public final PointNotifier context;
    public final String actionId;
    public final String alertId;
    public final SnackbarView view;
    public final int rewardType;
    public final long points;

    public ReceivePointsTask(PointNotifier context, String actionId, String alertId,
                             SnackbarView view, int rewardType, long points) {
        this.context = context;
        this.actionId = actionId;
        this.alertId = alertId;
        this.view = view;
        this.rewardType = rewardType;
        this.points = points;
    }

    @Override
    public void execute() {
        // Without a snackbar view nothing is sent, since the reply handler needs a view to update.
        if (view != null) {
            PointManager pm = PointManager.Holder.INSTANCE;
            String openId = pm.userInfo.openId;
            String token = pm.userInfo.token;
            BaseRequest request = new MainHandlerHolder<>(pm.context);
            // openId and token must be non-null here, because ConcurrentHashMap.put throws on a
            // null value.
            ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
            params.put("openid", openId);
            params.put("token", token);
            params.put("pkgName", pm.context.getPackageName());
            // The request is still sent without actionId. Only the error log marks the missing id.
            if (!TextUtils.isEmpty(actionId)) {
                params.put("actionId", actionId);
            } else {
                LogUtils2.error(LOG_TAG, "try collect points with null actionId.");
            }
            params.put("notifyPattern", CommUtils.getNightModeFlag());
            request.startRequest("https://points.example/sdk/task/receive/point", params,
                    new ReceivePointsParser(context),
                    new ReceivePointsHandler(context, view, points, rewardType, actionId, alertId,
                            openId, token), 5);
        }
    }
}
