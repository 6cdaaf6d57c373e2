/*
 * Measures how long listed packages spend in the foreground after this object is created.
 * initAppUsage stores a baseline foreground total for each package from UsageStatsManager.
 * getUsageInfo later subtracts that baseline from the current total and reports seconds. Both read
 * stats aggregated from startTime to now. initAppUsage must run for a package before getUsageInfo,
 * or that package reports 0.
 */
package app.download.bridge;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import point.task.PointHolder;
import app.task.Logger2;

public final class AppUsageRecord {

    /**
     * Fixed start of every query window, taken when the object is constructed.
     */
    public final long startTime = System.currentTimeMillis();
    /**
     * Maps package name to baseline foreground milliseconds. A package with no stats is stored as
     * 0, so its later report covers its whole foreground time since startTime.
     */
    public final HashMap foregroundTimeCache = new HashMap();

    /**
     * Packages collected across all initAppUsage calls, with no duplicates.
     */
    public final ArrayList packageList = new ArrayList<>();

    /**
     * Expects a JSON array of package-name strings and returns [{"package_name":...,
     * "use_time":seconds}]. Example: baseline 30000 ms and current 95000 ms give
     * (95000-30000)/1000 = 65. Integer division drops the remainder, so 1999 ms gives 1. JSON
     * errors propagate to the caller.
     */
    public final String getUsageInfo(final JSONArray packages) throws JSONException {
        Logger2.debug("AppUsageRecord", "getUsageInfo: " + packages);

        Map<String, UsageStats> usageStatsMap = this.queryUsageStats();


        int i = 0;
        JSONArray result = new JSONArray();

        Long cachedTime;

        while (i < packages.length()) {
            String packageName = packages.getString(i);
            JSONObject item = new JSONObject();
            long useTime;
            useTime = 0L;

            UsageStats stats = usageStatsMap.get(packageName);
            Logger2.debug("AppUsageRecord", "get UsageInfo form api:" + packageName + ", time = " + stats);
            // A package missing from the stats or without a cached baseline reports 0.
            if (stats != null) {
                cachedTime = (Long) foregroundTimeCache.get(packageName);
                Logger2.debug("AppUsageRecord", "get UsageInfo cache:" + packageName + ", time = " + cachedTime);
                if (cachedTime != null) {
                    useTime = (stats.getTotalTimeInForeground() - cachedTime) / 1000;
                }
            }

            item.put("package_name", packageName);
            item.put("use_time", useTime);
            result.put(item);
            ++i;
        }

        return result.toString();
    }

    /**
     * Returns stats keyed by package name. Any exception yields an empty map, so callers treat
     * every package as having no history.
     */
    public Map<String, UsageStats> queryUsageStats() {
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) PointHolder.instance.context.getSystemService("usagestats");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss", Locale.getDefault());
            long endTime = System.currentTimeMillis();
            Log.d("AppUsageRecord", "beginTime=" + dateFormat.format(Long.valueOf(startTime)) + " ,endTime=" + dateFormat.format(Long.valueOf(endTime)));
            return usageStatsManager.queryAndAggregateUsageStats(startTime, endTime);
        } catch (Exception e) {
            Logger2.error("AppUsageRecord", "queryUsageStats error", e);
            return new ArrayMap<>();
        }
    }

    /**
     * Expects a JSON array of objects carrying "package_name". This differs from the plain strings
     * that getUsageInfo takes.
     */
    public final void initAppUsage(final JSONArray packages) {
        List<String> packageNames = null;
        Logger2.info("AppUsageRecord", "initAppUsage： " + packages);

        if (this.packageList == null) {
            packageNames = new ArrayList<String>();
        } else {
            packageNames = this.packageList;
        }

        int i = 0;

        try {
            while (i < packages.length()) {
                JSONObject item = packages.getJSONObject(i);
                if (item != null) {
                    String packageName = item.optString("package_name");
                    // Empty names and names already collected are skipped.
                    if (!TextUtils.isEmpty(packageName) && !packageNames.contains(packageName)) {
                        Logger2.debug("AppUsageRecord", "save package to cache: " + packageName);
                        packageNames.add(packageName);
                    }
                }

                ++i;
            }
        } catch (JSONException e) {
            Logger2.warn("AppUsageRecord", "setPackageList error " + packages);
        }

        Map usageStatsMap = this.queryUsageStats();

        // Walks every collected package, not just the ones in this call.
        Iterator iterator = packageNames.iterator();

        StringBuilder message;

        while (iterator.hasNext()) {
            String packageName = (String) iterator.next();
            Long totalTimeInForeground = null;
            if (!usageStatsMap.containsKey(packageName)) {
                // A package with no stats has its baseline reset to 0 on every call.
                this.foregroundTimeCache.put(packageName, 0L);
                Logger2.debug("AppUsageRecord", "not app history:" + packageName);
            } else {
                UsageStats stats = (UsageStats) usageStatsMap.get(packageName);
                if (stats != null) {
                    message = new StringBuilder();
                    message.append("has app history:");
                    message.append(packageName);
                    message.append(", time = ");
                    message.append(stats.getTotalTimeInForeground());
                    Logger2.info("AppUsageRecord", message.toString());
                    // An existing baseline is kept, so repeat calls do not move the start point of
                    // a package that has stats.
                    if (!this.foregroundTimeCache.containsKey(packageName)) {
                        message = new StringBuilder();
                        message.append("save to cache:");
                        message.append(packageName);
                        message.append(", time = ");
                        message.append(stats.getTotalTimeInForeground());
                        Logger2.info("AppUsageRecord", message.toString());
                        totalTimeInForeground = stats.getTotalTimeInForeground();
                        this.foregroundTimeCache.put(packageName, totalTimeInForeground);
                    }

                } else {
                    Logger2.warn("AppUsageRecord", "queryUsageStats error, targetUsageStats is null. " + packageName);
                    // A null stats entry is treated like no history.
                    totalTimeInForeground = 0L;
                    this.foregroundTimeCache.put(packageName, totalTimeInForeground);

                }
            }
        }

        message = new StringBuilder();
        message.append("mAppInitTimeCache size： ");
        message.append(this.foregroundTimeCache.size());
        Logger2.info("AppUsageRecord", message.toString());
    }

}
