/*
 * Keeps the current action config and drives its refresh. scheduleLoad queues an
 * ActionConfigLoader on the config handler. loadRemote requests the config list for this package,
 * but only while the app is in the foreground. scheduleNextRefresh posts a delayed task with a
 * randomized delay. AppForegroundListener reads requestBlocked, and NetworkChangeListener reads
 * requestState and retryCount, so that they can re-send a request that was skipped in the
 * background or that failed. parseBody turns a successful response body into an ActionConfigBean.
 */
package app.config4;

import android.content.Context;

import androidx.transition.c0_2;

import com.google.gson.Gson;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.NotifyConfigBean;

import app.dispatch5.DispatchAdapter;

import net.pelmero.NetDataLoader;

import app.points2.BeanParser;

import point.task.PointActionTask;
import point.task.PointHolder;
import point.task.PointManager;

import pointstate.PointState;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import app.task.Logger2;

public final class ActionConfigManager extends BaseConfigManager {
    /**
     * Volatile because ActionConfigLoader writes it on the config handler thread and other tasks
     * read it.
     */
    public volatile ActionConfigBean actionConfig;
    public volatile boolean requestBlocked;
    /**
     * Request progress: it moves from 0 to 1 when a request is sent, and NetworkChangeListener
     * acts only when it finds 3, moving it back to 1.
     */
    public volatile AtomicInteger requestState;
    /**
     * Counts retries triggered by network changes. NetworkChangeListener stops retrying once this
     * exceeds 5.
     */
    public int retryCount;

    /**
     * In the background (c0_2.isAppInForeground() false), no request is sent. requestBlocked is
     * set instead, and AppForegroundListener reloads on the next foreground.
     */
    public final void loadRemote() {
        if (!c0_2.isAppInForeground()) {
            Logger2.debug("ActionConfigImpl", "app in background, do not load remote action config");
            this.requestBlocked = true;
            return;
        }
        Logger2.debug("ActionConfigImpl", "load remote action config.");
        NetDataLoader netDataLoader = new NetDataLoader(this.context);
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        concurrentHashMap.put("pkgName", this.context.getPackageName());
        // Only a state of 0 is advanced, so a value left by an earlier request is not overwritten
        // here.
        this.requestState.compareAndSet(0, 1);
        netDataLoader.request("https://config.example/sdk/config/action/list", concurrentHashMap, new BeanParser(1, this), new DispatchAdapter(21, this));
    }

    public final void scheduleLoad() {
        PointManager pointManager = PointHolder.instance;
        ActionConfigLoader actionConfigLoader = new ActionConfigLoader(this);
        pointManager.getConfigHandler().post(actionConfigLoader);
    }

    public final void scheduleNextRefresh() {
        PointManager pointManager = PointHolder.instance;
        // The refresh interval, in minutes, comes from the SDK section of the notify config. If
        // any level of that chain is missing, it falls back to 30.
        NotifyConfigBean notifyConfig = pointManager.appInfo.notifyConfig;
        PointState appInfo;
        int actionRefreshIntervalMin;
        if (notifyConfig != null && notifyConfig.getData() != null && (appInfo = pointManager.appInfo).notifyConfig.getData().getSdk() != null) {
            actionRefreshIntervalMin = appInfo.notifyConfig.getData().getSdk().getActionRefreshIntervalMin();
            // keep the interval above the 10-minute minimum delay used below
            if (actionRefreshIntervalMin <= 10) {
                actionRefreshIntervalMin = 11;
            }
        } else {
            actionRefreshIntervalMin = 30;
        }
        // The delay is in seconds, drawn from [600, interval*60). With the default of 30 this is
        // nextInt(1200)+600, which gives 600 to 1799 s. With the clamped 11 it is nextInt(60)+600.
        // An interval of 10 would call nextInt(0), which throws.
        long nextInt = new Random().nextInt((actionRefreshIntervalMin * 60) - 600) + 600;
        // Converts the seconds to milliseconds for postDelayed.
        pointManager.postDelayed(new PointActionTask(5, this), nextInt * 1000L);
    }

    @Override
    public Object parseBody(JSONObject jSONObject) {
        return new Gson().fromJson(jSONObject.toString(), ActionConfigBean.class);
    }

    public ActionConfigManager(Context context) {
        super(context);
    }
}
