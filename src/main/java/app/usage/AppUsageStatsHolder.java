/*
 * Process-wide singleton that owns one AppUsageStatsHelper and forwards package tracking calls to
 * it. It also keeps per-package countdown seconds, which the helper reads when addPackage sets a
 * baseline.
 */
package app.usage;

import com.evmerel.theme.ThemeApp;

import java.util.HashMap;
import java.util.Map;

public final class AppUsageStatsHolder {
    public static volatile AppUsageStatsHolder instance;
    public final AppUsageStatsHelper usageStatsHelper;
    public final HashMap<String, Integer> themeCountDownTimes = new HashMap<>();

    /**
     * Double-checked locking on the volatile field, so concurrent first callers still get a single
     * instance, and its helper is created and initialized once.
     */
    public static AppUsageStatsHolder getInstance() {
        if (instance == null) {
            synchronized (AppUsageStatsHolder.class) {
                if (instance == null) {
                    instance = new AppUsageStatsHolder();
                }
            }
        }
        return instance;
    }

    public AppUsageStatsHolder() {
        ThemeApp.getInstance();
        AppUsageStatsHelper usageStatsHelper = new AppUsageStatsHelper();
        this.usageStatsHelper = usageStatsHelper;
        usageStatsHelper.init();
    }

    public boolean addPackage(String str) {
        return this.usageStatsHelper.addPackage(str);
    }

    public Long getPackageUsageTime(String str) {
        return this.usageStatsHelper.getPackageUsageTime(str);
    }

    public Long getPackageUsageTimeFromThemeStart(String str) {
        return this.usageStatsHelper.getPackageUsageTimeFromThemeStart(str);
    }

    /**
     * Returns 0 for a package with no entry, which addPackage treats as no countdown.
     */
    public int getThemeCountDownTime(String str) {
        return this.themeCountDownTimes.getOrDefault(str, 0);
    }

    public void removePackage(String str) {
        this.usageStatsHelper.removePackage(str);
    }

    /**
     * Merges into the existing entries, overwriting duplicate keys; it must run before addPackage
     * for the countdown to shift that package's baseline.
     */
    public void setThemeCountDownTime(Map<String, Integer> map) {
        this.themeCountDownTimes.putAll(map);
    }
}
