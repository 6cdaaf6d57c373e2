/*
 * Runnable that reports a wallpaper apply menu click as a delayed trace event, translating the
 * caller's list type into the reported list_type before sending.
 */
package com.evmerel.theme.DataGather;

import androidx.profileinstaller.c_2;

import java.util.HashMap;

public final class WallpaperApplyMenuClickTask implements Runnable {
    public final int themeType;
    public final int listType;
    public final String resId;
    public final String resName;
    public final String screenType;

    public WallpaperApplyMenuClickTask(String resId, int themeType, int listType, String resName, String screenType) {
        this.themeType = themeType;
        this.listType = listType;
        this.resId = resId;
        this.resName = resName;
        this.screenType = screenType;
    }

    public final void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("resid", this.resId);
        hashMap.put("themetype", String.valueOf(this.themeType));
        int listTypeValue = 0;
        int listType = this.listType;
        // Mapping: 2 becomes 0, 3 becomes 2, 6 becomes 3, and any other value passes through
        // unchanged. So inputs 0 and 2 both report "0", and an input of 2 cannot be told apart
        // from 0.
        if (listType == 2) {
            listTypeValue = 0;
        } else if (listType == 3) {
            listTypeValue = 2;
        } else if (listType == 6) {
            listTypeValue = 3;
        } else {
            listTypeValue = listType;
        }
        hashMap.put("list_type", String.valueOf(listTypeValue));
        // res_name and screen_type are put as given, null included.
        hashMap.put("res_name", this.resName);
        hashMap.put("screen_type", this.screenType);
        c_2.y(hashMap, new StringBuilder("reportWallpaperApplyMenuClick params:"), "VivoDataReporter");
        DataReportHelper.onTraceDelayEvent("64|19|17|10", 1, hashMap, null, false);
    }
}
