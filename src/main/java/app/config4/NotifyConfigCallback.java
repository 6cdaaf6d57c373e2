package app.config4;

import androidx.transition.c0_2;

import com.vivo.galvezo.bean.NotifyConfigBean;

import app.callback4.RenderListener;
import app.responsive.ResponseResult;
import app.task.Logger2;

import point.task.PointHolder;
import pointstate.PointState;

/**
 * Receives the remote notify config request. The request state moves on only while it is 1, so
 * only the first request or a network-switch retry is tracked.
 */
public final class NotifyConfigCallback implements RenderListener {
    public final NotifyConfigManager manager;

    public NotifyConfigCallback(NotifyConfigManager manager) {
        this.manager = manager;
    }

    /**
     * Failure. Only codes 202 and 205 leave the first request retryable on network change (state
     * 3); every other code ends in state 4.
     */
    @Override
    public void onBegin(ResponseResult result) {
        if (result == null) {
            return;
        }
        if (result.code == 202 || result.code == 205) {
            manager.requestState.compareAndSet(1, 3);
        } else {
            manager.requestState.compareAndSet(1, 4);
        }
        c0_2.reportRequestFailed(-1, result.code, 2, null, null);
        Logger2.error("NotifyConfigImpl", "load notify config error, code: " + result.code);
    }

    /**
     * Success. A config with the version already held changes nothing; a new one is published,
     * and its raw body and the refresh time are stored. A body that parsed to nothing is reported
     * with code 209.
     */
    @Override
    public void onEnd2(ResponseResult result) {
        manager.requestState.compareAndSet(1, 2);
        NotifyConfigBean config = (NotifyConfigBean) result.data;
        if (config == null) {
            c0_2.reportRequestFailed(-1, 209, 2, null, null);
            return;
        }
        if (config.getData() == null) {
            return;
        }
        PointState appInfo = PointHolder.instance.appInfo;
        NotifyConfigBean current = appInfo.notifyConfig;
        if (current != null && current.getData() != null
                && current.getData().getVersion() == config.getData().getVersion()) {
            return;
        }
        appInfo.notifyConfig = config;
        manager.notifyConfig = config;
        manager.context.getSharedPreferences("point_sdk_preference", 0).edit()
                .putLong("prefs.last_notify_config_refresh_time", System.currentTimeMillis())
                .putString("prefs.local_notify_config", (String) result.body).apply();
    }
}
