/*
 * Holds the report module's enable flag, handler and concurrent maps, and lazily loads the disable
 * map from JSON in preferences.
 */
package com.vivo.galvezo.core.report;

import android.os.Handler;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import point.common.Logger2;
import point.task.PointHolder;
import point.task.PointManager;

public final class ReportCache {
    public boolean enabled;
    public Handler handler;
    public ConcurrentHashMap historyMap;
    public ConcurrentHashMap pendingMap;
    public ConcurrentHashMap actionMap;
    public ConcurrentHashMap disableMap;

    /**
     * The load fills the ReportCache held by PointHolder.instance.reportManager and then returns
     * this object's field; once loaded, the map is reused until something sets the field to null.
     */
    public final ConcurrentHashMap getDisableMap() {
        if (this.disableMap == null) {
            PointManager pointManager = PointHolder.instance;
            ReportCache reportCache = pointManager.reportManager;
            ConcurrentHashMap cachedMap = reportCache.disableMap;
            if (cachedMap == null) {
                reportCache.disableMap = new ConcurrentHashMap();
            } else {
                cachedMap.clear();
            }
            String json = pointManager.context.getSharedPreferences("point_sdk_preference", 0)
                    .getString("prefs.disable_action_map", "");
            try {
                // A parse failure is logged and leaves the map empty, and a null parse result also
                // leaves it empty.
                Map map = (Map) new Gson().fromJson(json, new ActionMapTypeToken().getType());
                if (map != null) {
                    reportCache.disableMap.putAll(map);
                }
            } catch (Exception unused) {
                Logger2.error("ReportManager", "initDisableActionMap error");
            }
        }
        return this.disableMap;
    }
}
