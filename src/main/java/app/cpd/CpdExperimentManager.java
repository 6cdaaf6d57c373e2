/*
 * Keeps one shared record of which apps have finished their experience step in the CPD free-claim
 * flow, and picks claim-related strings by whether that step is required. Whether it is required,
 * and the experience time, are read once at construction. When it is required, a comma-joined
 * package list in private preferences is loaded into an in-memory set. Lookups use the set, saving
 * adds to both the set and the stored list, and clearing empties both. When the step is not
 * required, the record methods do nothing and lookups report false.
 */
package app.cpd;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.ArraySet;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.Arrays;

public final class CpdExperimentManager {

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile CpdExperimentManager sInstance;
    public final SharedPreferences prefs;
    public final int experienceTime;
    public final boolean needExperienceApp;
    public final ArraySet finishedExperienceApps;


    public CpdExperimentManager() {
        boolean needExperienceApp = ThemeUtils.isCPDNeedExperienceApp();
        this.needExperienceApp = needExperienceApp;
        experienceTime = ThemeUtils.getCPDExperienceTime();
        finishedExperienceApps = new ArraySet<>();
        prefs = ThemeApp.getInstance().getSharedPreferences("cpd_finished_experience_app", Context.MODE_PRIVATE);
        // 获取存SP中获取以完成的应用
        if (needExperienceApp) {
            finishedExperienceApps.clear();
            String finishedApps = prefs.getString("packageName", "");
            // Skipping an empty value matters because splitting an empty string yields one empty
            // element, which would otherwise be added as a package name.
            if (finishedApps.length() > 0) {
                String[] appArr = finishedApps.split(",");
                if (appArr.length > 0) {
                    finishedExperienceApps.addAll(Arrays.asList(appArr));
                    ThemeLog.debug("CPDExperimentMgr", "mFinishedExperienced:" + finishedExperienceApps.toString());
                }
            }
        }

        ThemeLog.info("CPDExperimentMgr", "isCPDNeedExperienceApp:" + needExperienceApp +
                " totalExperienceTime:" + experienceTime);
    }

    public String getFreePickUoBottomTitle() {
        return ThemeApp.getInstance().getString(needExperienceApp
                ? R.string.experience_app_to_claim : R.string.install_open_app_claim);
    }

    public String getFreePickUoBottomTitle(String appName) {
        // When the step is required, the message takes the app name and the experience time as
        // text; otherwise it takes only the app name.
        return needExperienceApp
                ? ThemeApp.getInstance().getString(
                        R.string.mode_experience_app_collect,
                        appName,
                        String.valueOf(getInstance().getTotalExperienceTime())
                )
                : ThemeApp.getInstance().getString(R.string.mode_open_app_collect, appName);
    }

    public static CpdExperimentManager getInstance() {
        if (sInstance == null) {
            synchronized (CpdExperimentManager.class) {
                if (sInstance == null) {
                    sInstance = new CpdExperimentManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 清楚CPD免费领中记录的已经完成体验的app
     */
    public void clearFinishedExperienceApp() {
        if (!needExperienceApp) {
            return;
        }
        finishedExperienceApps.clear();
        // Writing an empty string leaves the stored list in the state the constructor treats as
        // having no finished apps.
        prefs.edit().putString("packageName", "").apply();
    }

    /**
     * 获取下载成功后的button字串
     */
    public String getAppDownloadFinishedStr() {
        return ThemeApp.getInstance().getString(needExperienceApp ? R.string.go_experience : R.string.res_cpd_get_app_open);
    }

    public int getTotalExperienceTime() {
        return experienceTime;
    }

    public boolean isCPDNeedExperienceApp() {
        return needExperienceApp;
    }

    /**
     * 在CPD免费领中  检测某个app是否已经完成体验
     */
    public boolean isFinishedExperienceApp(String packageName) {
        if (!needExperienceApp) {
            return false;
        }
        boolean contain = false;
        // A null or empty package name is not looked up and reports false.
        if (packageName != null && packageName.length() > 0) {
            contain = finishedExperienceApps.contains(packageName);
        }
        ThemeLog.debug("CPDExperimentMgr", "isFinishedExperienceApp:" + packageName + " contain:" + contain);
        return contain;
    }

    /**
     * 在CPD免费领中  保存某个已完成体验的app
     */
    public void saveFinishedExperienceApp(String packageName) {
        if (!needExperienceApp) {
            return;
        }
        if (packageName != null && packageName.length() > 0) {
            finishedExperienceApps.add(packageName);
            // The stored list is extended from its current text, not rebuilt from the set. For
            // example, stored "a,b" plus "c" becomes "a,b,c", and an empty stored value becomes
            // just "c".
            String finishedApps = prefs.getString("packageName", "");
            if (finishedApps.length() > 0) {
                finishedApps = finishedApps + "," + packageName;
            } else {
                finishedApps = packageName;
            }
            prefs.edit().putString("packageName", finishedApps).apply();
            ThemeLog.debug("CPDExperimentMgr", "saveFinishedExperienceApp:" + packageName);
        }
    }
}
