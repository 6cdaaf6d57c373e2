/*
 * Keeps the notify config and requests it from the server, following the same pattern as
 * ActionConfigManager. scheduleLoad posts a task to the config handler. loadRemote sends the
 * request only in the foreground and otherwise sets requestBlocked, and NotifyConfigCallback
 * receives the result. isUiConfigExpired compares the stored last-refresh time with a validity
 * period taken from the SDK settings; both listeners call it to decide whether a retry is worth
 * sending.
 */
package app.config4;

import android.content.Context;

import androidx.transition.c0_2;

import com.google.gson.Gson;
import com.vivo.galvezo.bean.NotifyConfigBean;

import net.pelmero.NetDataLoader;

import app.points2.BeanParser;

import point.task.PointActionTask;
import point.task.PointHolder;
import point.task.PointManager;

import pointstate.PointState;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import app.task.Logger2;

public final class NotifyConfigManager extends BaseConfigManager {
    public volatile NotifyConfigBean notifyConfig;
    /**
     * Read and cleared by AppForegroundListener, which re-sends the request on the next foreground
     * event.
     */
    public volatile boolean requestBlocked;
    /**
     * Same state protocol as in ActionConfigManager: it moves from 0 to 1 on send, and from 3 back
     * to 1 on a retry after a network change.
     */
    public volatile AtomicInteger requestState;
    public int retryCount;

    /**
     * Same gating as ActionConfigManager.loadRemote: in the background only requestBlocked is
     * set.
     */
    public final void loadRemote() {
        if (!c0_2.isAppInForeground()) {
            Logger2.debug("NotifyConfigImpl", "app in background, do not load remote notify config");
            this.requestBlocked = true;
            return;
        }
        Logger2.debug("NotifyConfigImpl", "load remote notify config.");
        NetDataLoader netDataLoader = new NetDataLoader(this.context);
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        concurrentHashMap.put("pkgName", this.context.getPackageName());
        this.requestState.compareAndSet(0, 1);
        netDataLoader.request("https://config.example/sdk/config/notify/list", concurrentHashMap, new BeanParser(2, this), new NotifyConfigCallback(this));
    }

    public final boolean isUiConfigExpired() {
        // A missing timestamp reads as 0, so with no stored refresh the config counts as expired,
        // because the current time minus 0 exceeds any period up to 7 days.
        long j = this.context.getSharedPreferences("point_sdk_preference", 0).getLong("prefs.last_notify_config_refresh_time", 0L);
        PointState appInfo = PointHolder.instance.appInfo;
        // The period defaults to 24 hours when the SDK section is missing or when the configured
        // period is above 10080 minutes (7 days).
        long j2 = 86400000;
        if (appInfo.notifyConfig != null && appInfo.notifyConfig.getData() != null && appInfo.notifyConfig.getData().getSdk() != null) {
            // Periods up to 60 minutes are raised to one hour. For example, 30 gives 3,600,000 ms,
            // 120 gives 7,200,000 ms, and 20000 falls back to 24 hours.
            if (appInfo.notifyConfig.getData().getSdk().getUiConfigValidPeriodMin() <= 60) {
                j2 = 3600000;
            } else if (appInfo.notifyConfig.getData().getSdk().getUiConfigValidPeriodMin() <= 10080) {
                // The int product stays small: at most 10080*60 = 604,800 seconds before it is
                // widened to milliseconds.
                j2 = 1000L * (appInfo.notifyConfig.getData().getSdk().getUiConfigValidPeriodMin() * 60);
            }
        }
        // The comparison is strict, so a config refreshed exactly one period ago still counts as
        // valid.
        boolean z = System.currentTimeMillis() - j > j2;
        return z;
    }

    public final void scheduleLoad() {
        PointManager pointManager = PointHolder.instance;
        PointActionTask pointActionTask = new PointActionTask(9, this);
        pointManager.getConfigHandler().post(pointActionTask);
    }

    @Override
    public Object parseBody(JSONObject jSONObject) {
        return new Gson().fromJson(jSONObject.toString(), NotifyConfigBean.class);
    }

    public NotifyConfigManager(Context context) {
        super(context);
    }
}
