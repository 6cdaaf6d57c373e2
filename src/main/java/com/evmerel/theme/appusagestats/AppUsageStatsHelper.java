/*
 * Measures how long tracked apps have been in the foreground, using UsageStatsManager totals
 * aggregated from initStartTime to the current moment. addPackage records each package's
 * foreground total at the moment it is added as a baseline. getPackageUsageTime then re-queries
 * and subtracts that baseline to give usage since the package was added, or returns the -1/-2
 * sentinels. getPackageUsageTimeFromThemeStart returns the raw total since initStartTime with no
 * baseline. The map and initStartTime are shared state guarded by this instance's monitor, and
 * after init the time-change callback resets initStartTime to the current time.
 */
package com.evmerel.theme.appusagestats;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppUsageStatsHelper {
    private static final String TAG = "AppUsageStatsHelper";
    /**
     * Used only through getFormatTime to format log output in the default locale; it is static, so
     * every helper instance shares it.
     */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss", Locale.getDefault());
    public Context context = ThemeApp.getInstance();
    /**
     * Both are resolved from the application instance when the helper is constructed, and every
     * query below goes through this manager.
     */
    public UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

    /**
     * Per-package record: startUsageTime is the baseline subtracted on each read, and
     * currentUsageTime caches the last computed difference.
     */
    public static class AppUsageInfo {
        public long startUsageTime = 0L; // 添加时该app已有的前台使用时长
        public long currentUsageTime = 0L; // 除去初始得到的用户使用该app的总时长（用户使用时长）

        public AppUsageInfo(String packageName) {
        }
    }

    // -1——未知错误：mapAppUsageInfo里面没有这个应用信息
    public static long unknownUsageTime = -1;
    // -2——系统没有记录过该app的使用时间
    public static long notInSystemUsageTime = -2;

    // 包名 -> AppUsageInfo，访问时需同步
    public Map<String, AppUsageInfo> appUsageInfos = new HashMap<>();

    // 查询使用时长的起始时间
    public long initStartTime;

    /**
     * Starts the query window at construction time, so every aggregate covers only foreground time
     * from this point onward.
     */
    public AppUsageStatsHelper() {
        long currentTime = System.currentTimeMillis();
        ThemeLog.d(TAG, "TimeChangedReceiver.Callback current time: " + getFormatTime(currentTime));
        initStartTime = currentTime - 0;
    }

    /**
     * initStartTime is reset when the system time changes only after this registration.
     */
    public synchronized void init() {
        new TimeChangedReceiver(context, timeChangedCallback).register();
    }

    /**
     * 添加一个应用监听信息到mapAppUsageInfo中。
     * 如果该应用已经在mapAppUsageInfo中了，则不会有任何变化。
     */
    public synchronized boolean addPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            ThemeLog.e(TAG, "addPackage invalid packageName: " + packageName);
            return false;
        }

        // A duplicate add is rejected so that an existing baseline is never overwritten by a
        // newer, larger total.
        if (appUsageInfos.containsKey(packageName)) {
            ThemeLog.d(TAG, "addPackage already added to mapAppUsageInfo! packageName: " + packageName);
            return false;
        }

        AppUsageInfo appUsageInfo = new AppUsageInfo(packageName);
        // The entry is stored before the query, so a package with no system record is still
        // tracked and keeps a baseline of 0.
        appUsageInfos.put(packageName, appUsageInfo);

        // The aggregate sums foreground time per package over initStartTime to now; its total
        // becomes the baseline subtracted later.
        Map<String, UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(initStartTime, System.currentTimeMillis());
        if (stats.containsKey(packageName)) {
            UsageStats targetUsageStats = stats.get(packageName);
            if (targetUsageStats == null) {
                ThemeLog.e(TAG, "addPackage invalid targetUsageStats packageName: " + packageName);
            } else {
                appUsageInfo.startUsageTime = targetUsageStats.getTotalTimeInForeground();
                ThemeLog.i(TAG, "addPackage packageName: " + packageName + " startUsageTime in sec: "
                        + appUsageInfo.startUsageTime / 1000 + " mInitStartTime: " + getFormatTime(initStartTime));

                ThemeLog.d(TAG, "addPackage packageName=" + targetUsageStats.getPackageName() + ", FirstTimeStamp="
                        + getFormatTime(targetUsageStats.getFirstTimeStamp()) + ", LastTimeStamp="
                        + getFormatTime(targetUsageStats.getLastTimeStamp()) + ", TotalTimeInForeground="
                        + targetUsageStats.getTotalTimeInForeground() + ", LastTimeUsed="
                        + getFormatTime(targetUsageStats.getLastTimeUsed()));
            }
        }

        return true;
    }

    /**
     * 获取该package的使用时间
     *
     * packageName: 该app的包名
     * 先判断该packageName是在mapAppUsageInfo中是否存在
     *     若不存在则返回-1: 未知错误
     *     若系统没有该app的使用记录则返回-2
     */
    public synchronized Long getPackageUsageTime(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            ThemeLog.e(TAG, "getPackageUsageTime invalid packageName: " + packageName);
            return unknownUsageTime;
        }

        // A package that was never added, or was removed, yields -1 rather than a time.
        if (!appUsageInfos.containsKey(packageName)) {
            ThemeLog.e(TAG, "getPackageUsageTime key not exist! packageName: " + packageName);
            return unknownUsageTime;
        }

        AppUsageInfo appUsageInfo = appUsageInfos.get(packageName);
        if (appUsageInfo == null) {
            ThemeLog.e(TAG, "getPackageUsageTime invalid appUsageInfo! packageName: " + packageName);
            // This returns null, not a sentinel; addPackage never puts null into the map.
            return null;
        }
        Map<String, UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(initStartTime, System.currentTimeMillis());
        if (stats.containsKey(packageName)) {
            UsageStats targetUsageStats = stats.get(packageName);
            if (targetUsageStats == null) {
                // 这里就防止意料之外的情况
                ThemeLog.w(TAG, "getPackageUsageTime invalid targetUsageStats packageName: " + packageName);
                // Returns 0 without updating currentUsageTime.
                return 0L;
            } else {
                long totalTimeInForeground = targetUsageStats.getTotalTimeInForeground();
                // If the total falls below the baseline, for example after a time change moves
                // initStartTime forward so the total is 100000 against a baseline of 300000, the
                // baseline is dropped and the full 100000 counts.
                if (appUsageInfo.startUsageTime > totalTimeInForeground) {
                    ThemeLog.w(TAG, "getPackageUsageTime: appUsageInfo.startUsageTime > totalTimeInForeground!"
                            + "Reset appUsageInfo.startUsageTime! appUsageInfo.startUsageTime: "
                            + appUsageInfo.startUsageTime / 1000);
                    appUsageInfo.startUsageTime = 0L; // 直接重置
                }
                // With a baseline of 300000 ms and a fresh total of 900000 ms, this stores and
                // later returns 600000 ms of use since the package was added.
                appUsageInfo.currentUsageTime =  totalTimeInForeground - appUsageInfo.startUsageTime;
                ThemeLog.i(TAG, "getPackageUsageTime packageName: " + packageName + " currentUsageTime in sec: "
                        + appUsageInfo.currentUsageTime / 1000 + " totalTimeInForeground in sec: "
                        + totalTimeInForeground / 1000 + " startUsageTime in sec: "
                        + appUsageInfo.startUsageTime / 1000);
                ThemeLog.d(TAG, "getPackageUsageTime packageName=" + targetUsageStats.getPackageName() + ", FirstTimeStamp="
                        + getFormatTime(targetUsageStats.getFirstTimeStamp()) + ", LastTimeStamp="
                        + getFormatTime(targetUsageStats.getLastTimeStamp()) + ", TotalTimeInForeground="
                        + targetUsageStats.getTotalTimeInForeground() + ", LastTimeUsed="
                        + getFormatTime(targetUsageStats.getLastTimeUsed()));
            }
        } else {
            // sys 里没有这个app
            appUsageInfo.startUsageTime = 0L; // 先置为0
            ThemeLog.w(TAG, "getPackageUsageTime sys doesn't have this app: " + packageName + "!");
            // The baseline is cleared, so once the system records the app, its whole total counts.
            // currentUsageTime is left unchanged.
            return notInSystemUsageTime;
        }

        return appUsageInfo.currentUsageTime;
    }

    /**
     * Returns the unadjusted foreground total since initStartTime. It does not consult the tracked
     * map, so any package name works, and it yields 0 for an empty name or when the system has no
     * record.
     */
    public synchronized Long getPackageUsageTimeFromThemeStart(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            ThemeLog.e(TAG, "getPackageUsageTimeFromThemeStart invalid packageName: " + packageName);
            return 0L;
        }

        long totalTimeInForeground = 0;
        Map<String, UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(initStartTime, System.currentTimeMillis());
        if (stats.containsKey(packageName)) {
            UsageStats targetUsageStats = stats.get(packageName);
            if (targetUsageStats == null) {
                // 这里就防止意料之外的情况
                totalTimeInForeground = 0L;
            } else {
                totalTimeInForeground =  targetUsageStats.getTotalTimeInForeground();
                ThemeLog.i(TAG, "getPackageUsageTimeFromThemeStart packageName: " + packageName
                        + " totalTimeInForeground in sec: " + totalTimeInForeground / 1000
                        + " mInitStartTime: " + getFormatTime(initStartTime));
            }
        } else {
            // sys 里没有这个app
            totalTimeInForeground = 0L;
        }

        return totalTimeInForeground;
    }

    public synchronized void removePackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            ThemeLog.e(TAG, "removePackage invalid packageName: " + packageName);
            return;
        }

        if (!appUsageInfos.containsKey(packageName)) {
            ThemeLog.d(TAG, "removePackage already added to mapAppUsageInfo! packageName: " + packageName);
            return;
        }

        // The baseline is discarded, so adding the package again takes a fresh baseline from a new
        // query.
        appUsageInfos.remove(packageName);
    }

    public static String getFormatTime(long timeInMillis) {
        return dateFormat.format(new Date(timeInMillis));
    }

    /**
     * The body runs under the helper's monitor, so a reset cannot interleave with the synchronized
     * queries above.
     */
    public final TimeChangedReceiver.Callback timeChangedCallback = new TimeChangedReceiver.Callback() {
        @Override
        public void onTimeChanged() {
            // 系统时间变化后，以当前时间重新作为查询起始时间
            synchronized (AppUsageStatsHelper.this) {
                long currentTime = System.currentTimeMillis();
                ThemeLog.d(TAG, "TimeChangedReceiver.Callback current time: " + getFormatTime(currentTime));
                initStartTime = currentTime - 0;
            }
        }
    };
}
