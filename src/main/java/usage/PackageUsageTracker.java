/*
 * Process-wide wrapper around one AppUsageStatsHelper, which is created and initialised on the
 * first getInstance call. Every method forwards straight to that helper, so tracked packages and
 * usage times live there.
 */
package usage;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.appusagestats.AppUsageStatsHelper;

public class PackageUsageTracker {
    public static volatile PackageUsageTracker instance;

    public AppUsageStatsHelper usageStats;

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check inside the lock stops two threads from both constructing an instance.
     */
    public static PackageUsageTracker getInstance() {
        if (instance == null) {
            synchronized (PackageUsageTracker.class) {
                if (instance == null) {
                    instance = new PackageUsageTracker();
                }
            }
        }
        return instance;
    }

    public PackageUsageTracker() {
        ThemeApp.getInstance();
        usageStats = new AppUsageStatsHelper();
        usageStats.init();
    }

    public boolean addPackage(String packageName) {
        return usageStats.addPackage(packageName);
    }

    public void removePackage(String packageName) {
        usageStats.removePackage(packageName);
    }

    public Long getPackageUsageTime(String packageName) {
        return usageStats.getPackageUsageTime(packageName);
    }

    public Long getPackageUsageTimeFromThemeStart(String packageName) {
        return usageStats.getPackageUsageTimeFromThemeStart(packageName);
    }
}
