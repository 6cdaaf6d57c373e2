/*
 * Measures how long each tracked package has spent in the foreground since this helper was
 * created, using the system UsageStatsManager. addPackage registers a package and takes a baseline
 * from the foreground total aggregated between initStartTime and now, lowered by any countdown
 * seconds stored in AppUsageStatsHolder. getPackageUsageTime later runs the same query and
 * subtracts that baseline. Package operations are synchronized on the instance, so the map and its
 * baselines change under one lock. init hooks system time-change events to timeChangedListener.
 */
package app.usage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.appusagestats.TimeChangedReceiver;
import com.evmerel.theme.utils.ThemeLog;

import app.themeeditor.ThemeCallbackDispatcher;

import androidx.profileinstaller.c_2;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class AppUsageStatsHelper {

    /**
     * Tracked packages keyed by package name; getPackageUsageTime requires an entry here, and
     * addPackage refuses to replace one.
     */
    public final HashMap<String, AppUsageInfo> appUsageInfos = new HashMap<>();

    /**
     * Pattern applied by getFormatTime to render epoch milliseconds as readable timestamps in the
     * log lines here.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss", Locale.getDefault());
    public final UsageStatsManager usageStatsManager;

    /**
     * Start of every usage query window in this class, set in the constructor to the creation
     * time, so each foreground total counts only from that moment.
     */
    public long initStartTime;

    public final ThemeApp themeApp;

    // Returned when the package name is empty or the package is not tracked
    public static final long INVALID_USAGE_TIME = -1L;

    // Returned when the system has no usage stats for the package
    public static final long NO_USAGE_STATS_TIME = -2L;

    /**
     * Its onTimeChanged method is the callback handed to the time-change receiver in init.
     */
    public final ThemeCallbackDispatcher timeChangedListener = new ThemeCallbackDispatcher(4, this);

    /**
     * Gets the usage-stats service from the application singleton, then captures the current
     * wall-clock time as the query window start.
     */
    public AppUsageStatsHelper() {
        this.themeApp = ThemeApp.getInstance();
        this.usageStatsManager = (UsageStatsManager) themeApp.getSystemService(Context.USAGE_STATS_SERVICE);
        long currentTimeMillis = System.currentTimeMillis();
        ThemeLog.nof("AppUsageStatsHelper", "init current time: " + getFormatTime(currentTimeMillis));
        this.initStartTime = currentTimeMillis;
    }

    /**
     * Called for log text in this class, with the shared timeFormat pattern.
     */
    public static String getFormatTime(long j) {
        return c_2.e(j, timeFormat);
    }

    /**
     * Returns false for an empty name or an already tracked package, leaving any existing baseline
     * untouched; otherwise inserts a zero baseline and returns true, even when the system has no
     * stats for the package.
     */
    public synchronized boolean addPackage(String str) {
        if (TextUtils.isEmpty(str)) {
            ThemeLog.e("AppUsageStatsHelper", "addPackage invalid packageName: " + str);
            return false;
        } else if (this.appUsageInfos.containsKey(str)) {
            ThemeLog.d("AppUsageStatsHelper", "addPackage already added to mapAppUsageInfo! packageName: " + str);
            return false;
        } else {
            AppUsageInfo appUsageInfo = new AppUsageInfo();
            appUsageInfo.startUsageTime = 0L;
            appUsageInfo.currentUsageTime = 0L;
            this.appUsageInfos.put(str, appUsageInfo);
            long j = this.initStartTime;
            long currentTimeMillis = System.currentTimeMillis();
            ThemeLog.i("AppUsageStatsHelper", "addPackage, packageName=" + str + ",startTime=" + j + ",endTime=" + currentTimeMillis);
            // The package's aggregated foreground total from initStartTime to now becomes its
            // baseline, so later readings count only time spent after this call.
            Map<String, UsageStats> queryAndAggregateUsageStats = this.usageStatsManager.queryAndAggregateUsageStats(j, currentTimeMillis);
            if (queryAndAggregateUsageStats.containsKey(str)) {
                UsageStats value = queryAndAggregateUsageStats.get(str);
                if (value == null) {
                    ThemeLog.e("AppUsageStatsHelper", "addPackage invalid targetUsageStats packageName: " + str);
                } else {
                    long totalTimeInForeground = value.getTotalTimeInForeground();
                    appUsageInfo.startUsageTime = totalTimeInForeground;
                    int themeCountDownTime = AppUsageStatsHolder.getInstance().getThemeCountDownTime(str);
                    // A positive countdown pulls the baseline back so that many seconds already
                    // count as used. Example: a total of 120000 ms with a 30-second countdown
                    // gives a baseline of 90000, and an immediate reading returns 30000. A missing
                    // entry reads as 0 and keeps the baseline equal to the total.
                    if (themeCountDownTime > 0) {
                        appUsageInfo.startUsageTime = totalTimeInForeground - (themeCountDownTime * 1000L);
                    }
                    ThemeLog.i("AppUsageStatsHelper", "addPackage packageName: " + str + " themeCountDownTime = " + themeCountDownTime + " totalInForeground = " + totalTimeInForeground + " startUsageTime in sec: " + (appUsageInfo.startUsageTime / 1000) + " mInitStartTime: " + getFormatTime(this.initStartTime));
                    ThemeLog.d("AppUsageStatsHelper", "addPackage packageName=" + value.getPackageName() + ", FirstTimeStamp=" + getFormatTime(value.getFirstTimeStamp()) + ", LastTimeStamp=" + getFormatTime(value.getLastTimeStamp()) + ", TotalInForeground=" + value.getTotalTimeInForeground() + ", LastTimeUsed=" + getFormatTime(value.getLastTimeUsed()));
                }
            }
            return true;
        }
    }

    /**
     * Returns milliseconds of foreground time since the baseline, or a sentinel:
     * INVALID_USAGE_TIME for an empty or untracked name, 0 when the stats entry is null,
     * NO_USAGE_STATS_TIME when the system lists no such package.
     */
    public synchronized Long getPackageUsageTime(String str) {
        if (TextUtils.isEmpty(str)) {
            ThemeLog.e("AppUsageStatsHelper", "getPackageUsageTime invalid packageName: " + str);
            return INVALID_USAGE_TIME;
        } else if (!this.appUsageInfos.containsKey(str)) {
            ThemeLog.e("AppUsageStatsHelper", "getPackageUsageTime key not exist! packageName: " + str);
            return INVALID_USAGE_TIME;
        } else {
            AppUsageInfo appUsageInfo = this.appUsageInfos.get(str);
            if (appUsageInfo == null) {
                ThemeLog.e("AppUsageStatsHelper", "getPackageUsageTime invalid appUsageInfo! packageName: " + str);
                // Callers must handle a null result as well as the negative sentinels.
                return null;
            }
            long j = this.initStartTime;
            long currentTimeMillis = System.currentTimeMillis();
            ThemeLog.i("AppUsageStatsHelper", "getPackageUsageTime, packageName=" + str + ",startTime=" + j + ",endTime=" + currentTimeMillis);
            Map<String, UsageStats> queryAndAggregateUsageStats = this.usageStatsManager.queryAndAggregateUsageStats(j, currentTimeMillis);
            if (queryAndAggregateUsageStats.containsKey(str)) {
                UsageStats usageStats = queryAndAggregateUsageStats.get(str);
                if (usageStats == null) {
                    ThemeLog.w("AppUsageStatsHelper", "getPackageUsageTime invalid targetUsageStats packageName: " + str);
                    return 0L;
                }
                long totalTimeInForeground = usageStats.getTotalTimeInForeground();
                // A fresh total below the baseline would give a negative result; resetting the
                // baseline to 0 makes the result the whole total instead. Example: baseline 90000
                // with total 60000 returns 60000 rather than -30000.
                if (appUsageInfo.startUsageTime > totalTimeInForeground) {
                    ThemeLog.w("AppUsageStatsHelper", "getPackageUsageTime: appUsageInfo.startUsageTime > totalInForeground!Reset appUsageInfo.startUsageTime! appUsageInfo.startUsageTime: " + (appUsageInfo.startUsageTime / 1000));
                    appUsageInfo.startUsageTime = 0L;
                }
                // Stored as well as returned, so the entry keeps the last reading. Example: total
                // 150000 with baseline 90000 yields 60000.
                appUsageInfo.currentUsageTime = totalTimeInForeground - appUsageInfo.startUsageTime;
                ThemeLog.i("AppUsageStatsHelper", "getPackageUsageTime packageName: " + str + " currentUsageTime in sec: " + (appUsageInfo.currentUsageTime / 1000) + " totalInForeground in sec: " + (totalTimeInForeground / 1000) + " startUsageTime in sec: " + (appUsageInfo.startUsageTime / 1000));
                ThemeLog.d("AppUsageStatsHelper", "getPackageUsageTime packageName=" + usageStats.getPackageName() + ", FirstTimeStamp=" + getFormatTime(usageStats.getFirstTimeStamp()) + ", LastTimeStamp=" + getFormatTime(usageStats.getLastTimeStamp()) + ", TotalInForeground=" + usageStats.getTotalTimeInForeground() + ", LastTimeUsed=" + getFormatTime(usageStats.getLastTimeUsed()));
                return Long.valueOf(appUsageInfo.currentUsageTime);
            }
            // With the baseline cleared, the next reading after the system reports the package
            // counts its whole total since initStartTime.
            appUsageInfo.startUsageTime = 0L;
            ThemeLog.w("AppUsageStatsHelper", "getPackageUsageTime sys doesn't have this app: " + str + "!");
            return NO_USAGE_STATS_TIME;
        }
    }

    /**
     * Returns the raw foreground total since initStartTime, without the tracking check or baseline
     * and without touching appUsageInfos; 0 comes back for an empty name or absent stats as well
     * as for no usage.
     */
    public synchronized Long getPackageUsageTimeFromThemeStart(String str) {
        if (TextUtils.isEmpty(str)) {
            ThemeLog.e("AppUsageStatsHelper", "getPackageUsageTimeFromThemeStart invalid packageName: " + str);
            return 0L;
        }
        Map<String, UsageStats> queryAndAggregateUsageStats = this.usageStatsManager.queryAndAggregateUsageStats(this.initStartTime, System.currentTimeMillis());
        if (!queryAndAggregateUsageStats.containsKey(str)) {
            return 0L;
        }
        UsageStats usageStats = queryAndAggregateUsageStats.get(str);
        if (usageStats == null) {
            return 0L;
        }
        ThemeLog.i("AppUsageStatsHelper", "getPackageUsageTimeFromThemeStart packageName: " + str + " totalInForeground in sec: " + (usageStats.getTotalTimeInForeground() / 1000) + " mInitStartTime: " + getFormatTime(this.initStartTime));
        return Long.valueOf(usageStats.getTotalTimeInForeground());
    }

    /**
     * Each call builds and registers a new receiver for system time changes that calls
     * timeChangedListener.onTimeChanged; AppUsageStatsHolder calls it once right after
     * construction.
     */
    public synchronized void init() {
        new TimeChangedReceiver(themeApp, timeChangedListener::onTimeChanged).register();
    }

    /**
     * Drops the package and its baseline, so a later addPackage takes a fresh one; empty or
     * untracked names are only logged.
     */
    public synchronized void removePackage(String str) {
        if (TextUtils.isEmpty(str)) {
            ThemeLog.e("AppUsageStatsHelper", "removePackage invalid packageName: " + str);
        } else if (!this.appUsageInfos.containsKey(str)) {
            ThemeLog.d("AppUsageStatsHelper", "removePackage already added to mapAppUsageInfo! packageName: " + str);
        } else {
            this.appUsageInfos.remove(str);
        }
    }
}
