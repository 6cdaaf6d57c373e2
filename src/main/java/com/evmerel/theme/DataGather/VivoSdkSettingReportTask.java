/*
 * Reports the state of several launcher, wallpaper, sound, update and CPD settings at most once
 * per calendar day. A date-keyed flag in the reporter's expose-info preferences marks the days
 * already reported.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.resupdate.ResAutoUpdateUtils;

import java.util.HashMap;

public final class VivoSdkSettingReportTask implements Runnable {
    public final VivoDataReporter helper;

    public VivoSdkSettingReportTask(VivoDataReporter helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The flag key includes the current date string, so a new day gives a new key and the
        // report runs again.
        String nowDate = ThemeUtils.getCurrentDate(System.currentTimeMillis());
        VivoDataReporter themeDataReporter = this.helper;
        if (!themeDataReporter.exposeInfoPrefs.getBoolean("vivodatasdk_setting_" + nowDate, false)) {
            // Each setting has its own default when it is missing: 0 for some keys and 1 for
            // others. Values are turned into strings by concatenation.
            hashMap.put("cs_st", GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "launcher_infinite_scrolling_enable", 0) + "");
            hashMap.put("cw_st", GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1) + "");
            hashMap.put("di_st", GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "launcher_dynamic_enable", 0) + "");
            hashMap.put("fw_st", GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_holiday_wallpaper_enable", 1) + "");
            hashMap.put("cl_st", GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1) + "");
            hashMap.put("ls_st", GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "lockscreen_sounds_enabled", 0) + "");
            hashMap.put("au_st", ResAutoUpdateUtils.isAutoUpdateEnabled() ? "1" : "0");
            hashMap.put("cpd_switch", SharedPrefUtils.getCpdSwitchState() ? "1" : "0");
            // Only flip devices read the outside-screen setting; every other device reports "0".
            if (CommonUtils2.getInstance().isFlip()) {
                hashMap.put("outsidescreen_switch", GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) + "");
            } else {
                hashMap.put("outsidescreen_switch", "0");
            }
            DataReportHelper.onTraceImediateEvent("016|000|55|064", 1, hashMap, null, false);
            // The flag is set only after the send call returns, so if that call throws, the day
            // stays unreported. commit writes the flag synchronously before the task ends.
            themeDataReporter.exposeInfoPrefs.edit().putBoolean("vivodatasdk_setting_" + nowDate, true).commit();
        }
    }
}
