/*
 * Snackbar action that asks the points server to credit a task's points. onAction takes the
 * openid, token and package name from PointHolder.instance, adds the notify details to a parameter
 * map and sends a single request. The parsed response goes to a ReceivePointsCallback, which
 * reports the result on the same SnackBarPopWin.
 */
package app.point.ui;

import android.text.TextUtils;

import app.util.CommUtils;

import com.vivo.galvezo.bean.SdkTaskNotify;

import java.util.concurrent.ConcurrentHashMap;

import app.points2.BeanParser;
import app.task.Logger2;
import net.pelmero.NetDataLoader;
import point.task.PointHolder;
import point.task.PointManager;

public final class CollectPointsTask extends SnackBarActionListener {

    public CollectPointsTask(final NotifyManager manager,
                             final String actionId,
                             final String taskId,
                             final SnackBarPopWin callback,
                             final int code,
                             final long points,
                             final SdkTaskNotify notify) {
        this.manager = manager;
        this.actionId = actionId;
        this.taskId = taskId;
        this.callback = callback;
        // errorCode is not sent; ReceivePointsCallback uses it to pick the notify text shown on
        // failure, while points only decides whether listeners later get onReceivePoints.
        this.errorCode = code;
        this.points = points;
        this.notify = notify;
    }

    @Override
    public void onAction() {
        // Without a popup to report on, no request is sent.
        if (callback != null) {
            PointManager pm = PointHolder.instance;
            String openId = pm.appInfo.openId;
            String token = pm.appInfo.authToken;
            NetDataLoader loader = new NetDataLoader(pm.context);
            // ConcurrentHashMap rejects null values, so openId, token and the night-mode flag must
            // be non-null here, or put throws NullPointerException.
            ConcurrentHashMap params = new ConcurrentHashMap<>();
            params.put("openid", openId);
            params.put("token", token);
            params.put("pkgName", pm.context.getPackageName());
            // An empty actionId is left out of the request rather than sent blank; only a debug
            // line records it.
            if (!TextUtils.isEmpty(actionId)) {
                params.put("actionId", actionId);
            } else {
                Logger2.debug("NotifyManager", "try collect points with null actionId.");
            }
            params.put("notifyPattern", CommUtils.getNightModeFlag());
            if (notify != null) {
                params.put("taskType", String.valueOf(notify.getTaskType()));
            }
            // extraInfo is added only when non-empty, so an empty string never reaches the server.
            if (notify != null && !TextUtils.isEmpty(notify.getExtraInfo())) {
                params.put("extraInfo", notify.getExtraInfo());
            }
            loader.request("https://points.example/sdk/task/receive/point", params, new BeanParser(6, manager),
                    new ReceivePointsCallback(callback, points, errorCode, actionId, taskId, openId, token));
        }
    }

    public final String actionId;

    public final String taskId;

    public final NotifyManager manager;

    public final int errorCode;

    public final long points;

    public final SdkTaskNotify notify;

    public final SnackBarPopWin callback;

}
