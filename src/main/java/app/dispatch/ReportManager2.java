/*
 * Holds the shared state for action reporting: per-action counters, nested in-memory action
 * records, cached action configs, the disable map and a handler. The constructor starts a
 * dedicated handler thread, so tasks posted to this handler run one at a time in the order they
 * were posted. The disable map is loaded lazily from preferences when getDisableActionMap finds it
 * null.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import app.galvezo.PointManager;
import app.util.LogUtils2;

import com.google.gson.Gson;
import com.vivo.galvezo.bean.ActionBean;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.DisabledAction;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReportManager2 {
    /**
     * actionId对应的计数器
     */
    public ConcurrentHashMap<String, ActionCounter> actionStats;

    /**
     * 动作&事件级
     * actionId, eventId, timestamp
     */
    public ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Long, ActionBean>>> actionRecords;

    /**
     * Cache of action config items keyed by string, which ClearCacheTask2 empties.
     */
    public ConcurrentHashMap<String, List<ActionConfigBean.ActionItem>> actionConfigs;

    /**
     * 当前有效的disable列表
     */
    public ConcurrentHashMap<String, DisabledAction> disableActionMap;

    public boolean enabled = false;

    public Handler handler;

    /**
     * Loads the JSON saved under prefs.disable_action_map into the map held by the PointManager
     * singleton's report manager, then returns this instance's field.
     */
    public ConcurrentHashMap<String, DisabledAction> getDisableActionMap() {
        if (disableActionMap == null) {
            PointManager pointManager = PointManager.Holder.INSTANCE;
            ReportManager2 reportHelper = pointManager.reportHelper;
            ConcurrentHashMap<String, DisabledAction> disabledActionMap =
                    reportHelper.disableActionMap;
            if (disabledActionMap == null) {
                reportHelper.disableActionMap = new ConcurrentHashMap<>();
            } else {
                disabledActionMap.clear();
            }
            SharedPreferences preferences = pointManager.context.getSharedPreferences("point_sdk_preference", 0);
            String currentDisableMap =
                    preferences.getString("prefs.disable_action_map", "");
            try {
                Gson gson = new Gson();
                Type type = new DisabledActionTypeToken(reportHelper).getType();
                // A parse error is logged and leaves the map empty rather than null. Empty stored
                // text parses to null and adds nothing.
                Map result = (Map) gson.fromJson(currentDisableMap, type);
                if (result != null) {
                    reportHelper.disableActionMap.putAll(result);
                }
            } catch (Exception e) {
                LogUtils2.error("ReportManager", "initDisableActionMap error");
            }
        }
        return disableActionMap;
    }

    public ReportManager2() {
        HandlerThread handlerThread = new HandlerThread("Report-Schedule-Thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        actionStats = new ConcurrentHashMap<>();
        actionConfigs = new ConcurrentHashMap<>();
        actionRecords = new ConcurrentHashMap<>();
    }
}
