package com.evmerel.theme.wallpaper.behavior;

import com.evmerel.theme.utils.ThemeLog;

import java.util.Comparator;

/**
 * Orders the behavior wallpaper apks for the list: a higher display order comes first.
 */
public class BehaviorComparator implements Comparator<BehaviorApkDataBean> {
    @Override
    public int compare(BehaviorApkDataBean item1, BehaviorApkDataBean item2) {
        try {
            return Integer.compare(item2.getDisplayOrder(), item1.getDisplayOrder());
        } catch (Exception e) {
            ThemeLog.e("BehaviorWallpaperListActivity", "comparator error on :" + e.getMessage());
        }
        return 0;
    }
}
