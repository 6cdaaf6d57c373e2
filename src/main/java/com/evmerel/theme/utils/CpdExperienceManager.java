/*
 * Process-wide singleton that records which package names have finished a CPD experience. The
 * names are kept as a comma-joined string under key "packageName" in the
 * "cpd_finished_experience_app" preferences, with an in-memory set as a mirror. The constructor
 * reads the feature switch and the experience time once, and it loads the stored names only when
 * the switch is on. Saving appends to both the set and the string, and clearing empties both. When
 * the switch is off, lookups return false, writes do nothing, and the text getters pick the
 * non-experience strings.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArraySet;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

import java.util.Arrays;

/**
 * CPD体验管理
 */
public final class CpdExperienceManager {

    /**
     * volatile makes the double-checked locking in getInstance hand out only a fully constructed
     * instance.
     */
    public volatile static CpdExperienceManager instance;
    public final SharedPreferences preferences;
    /**
     * Lookups consult only this set, never the preferences, so it must be kept in step with the
     * stored string.
     */
    public final ArraySet<String> finishedExperienceApps = new ArraySet<>();
    /**
     * Read once at construction, so later changes to the ThemeUtils settings are not seen by this
     * instance.
     */
    public final boolean needExperienceApp;

    public final int totalExperienceTime;

    public CpdExperienceManager() {
        this.needExperienceApp = ThemeUtils.isCPDNeedExperienceApp();
        this.totalExperienceTime = ThemeUtils.getCPDExperienceTime();
        preferences = ThemeApp.getInstance().getSharedPreferences("cpd_finished_experience_app", Context.MODE_PRIVATE);
        if (needExperienceApp) {
            finishedExperienceApps.clear();
            // For example, a stored "a,b" loads {a, b}. An empty string skips the split and leaves
            // the set empty.
            String packageNames = preferences.getString("packageName", "");
            if (packageNames.length() > 0) {
                String[] splits = packageNames.split(",");
                if (splits.length > 0) {
                    finishedExperienceApps.addAll(Arrays.asList(splits));
                    ThemeLog.debug("CPDExperimentMgr", "mFinishedExperienced:" + finishedExperienceApps.toString());
                }
            }
        }
        ThemeLog.info("CPDExperimentMgr", "isCPDNeedExperienceApp:" + needExperienceApp + " totalExperienceTime:" + totalExperienceTime);
    }

    public static CpdExperienceManager getInstance() {
        if (instance == null) {
            synchronized (CpdExperienceManager.class) {
                if (instance == null) {
                    instance = new CpdExperienceManager();
                }
            }
        }
        return instance;
    }

    public boolean isFinishedExperienceApp(String packageName) {
        if (!needExperienceApp) {
            return false;
        }
        // A null or empty name counts as not finished.
        boolean finished = false;
        if (packageName != null && packageName.length() > 0) {
            finished = finishedExperienceApps.contains(packageName);
        }
        ThemeLog.debug("CPDExperimentMgr", "isFinishedExperienceApp:" + packageName + " contain:" + finished);
        return finished;
    }

    public void saveFinishedExperienceApp(String packageName) {
        if (!needExperienceApp) {
            return;
        }
        if (packageName != null && packageName.length() > 0) {
            finishedExperienceApps.add(packageName);
            // Appends without checking for duplicates. Saving "a" twice stores "a,a", but the set
            // still holds one "a".
            String packageNames = preferences.getString("packageName", "");
            if (packageNames.length() > 0) {
                packageNames = packageNames + "," + packageName;
            } else {
                packageNames = packageName;
            }
            // apply() writes to disk asynchronously. The set was already updated, so lookups in
            // this process see the name at once.
            preferences.edit().putString("packageName", packageNames).apply();
            ThemeLog.debug("CPDExperimentMgr", "saveFinishedExperienceApp:" + packageName);
        }
    }

    public void clearFinishedExperienceApp() {
        if (!needExperienceApp) {
            return;
        }
        finishedExperienceApps.clear();
        // The empty string is what the constructor treats as "no entries" on the next load.
        preferences.edit().putString("packageName", "").apply();
    }

    /**
     * Returns the "go experience" text when the experience feature is on, and otherwise the "open
     * app" text.
     */
    public String getAppDownloadFinishedStr() {
        return ThemeApp.getInstance().getString(needExperienceApp ? R.string.go_experience :
                R.string.res_cpd_get_app_open);
    }

    public String getFreePickUoBottomTitle() {
        return ThemeApp.getInstance().getString(needExperienceApp ? R.string.experience_app_to_claim :
                R.string.install_open_app_claim);
    }

    public int getTotalExperienceTime() {
        return totalExperienceTime;
    }

    public boolean isCPDNeedExperienceApp() {
        return needExperienceApp;
    }

}
