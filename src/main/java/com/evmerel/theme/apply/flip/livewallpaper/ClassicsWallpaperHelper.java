/*
 * Applies or resets the flip-screen wallpaper described by a ResItem. doWallpaperApply parses
 * extra5 as a FlipStyleBean.CustomStyle. A wallpaper of type 2 is converted into LiveWallpaperData
 * and passed to FlipWallpaperManager.applyLiveWallpaper, and any other type resets the current
 * wallpaper. resetWallpaper acts only when FlipWallpaperManager reports current wallpaper info.
 */
package com.evmerel.theme.apply.flip.livewallpaper;

import android.content.ComponentName;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.flip.livewallpaper.FlipWallpaperManager.LiveWallpaperData;
import com.evmerel.theme.flip.FlipStyleBean;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonUtils2;

import java.io.File;

import wallpaper2.MiscHelpers;

public class ClassicsWallpaperHelper {
    private static final String TAG = "ClassicsWallpaperHelper";

    /**
     * An item is usable only when it is non-null and has a non-empty extra5, the JSON that
     * doWallpaperApply parses.
     */
    private static boolean checkValidity(ResItem item) {
        if (item == null) {
            ThemeLog.d(TAG, " item is null,return");
            return false;
        }
        if (TextUtils.isEmpty(item.getExtra5())) {
            ThemeLog.d(TAG, "infoString is empty return");
            return false;
        }
        return true;
    }

    public static void doWallpaperApply(ResItem item, int from) {
        if (!checkValidity(item)) return;
        FlipStyleBean.CustomStyle customStyleBean = JsonUtils2.json2Bean(item.getExtra5(), FlipStyleBean.CustomStyle.class);
        ThemeLog.d(TAG, "doWallpaperApply infojson=" + item.getExtra5());
        FlipStyleBean.Wallpaper wallpaper = customStyleBean.getWallpaper();
        // A style with no wallpaper entry leaves the current wallpaper untouched, without a reset.
        if (wallpaper == null) return;
        if (wallpaper.getType() != 2) {
            resetWallpaper(from);
        }
        if (wallpaper.getType() == 2) {
            try {
                ComponentName componentName = new ComponentName(wallpaper.getPackageName(),
                    wallpaper.getServiceName());

                final String thumbPath = wallpaper.getThumbnail();
                String thumbnail = thumbPath;
                if (!TextUtils.isEmpty(thumbPath) && thumbPath.startsWith("file://")) {
                        thumbnail = thumbPath.replace("file://", "");
                }

                File thumbFile = TextUtils.isEmpty(thumbnail) ? null : new File(thumbnail);

                final String wallpaperPath = wallpaper.getPath();
                String wallpaperPathStr = wallpaperPath;
                if (!TextUtils.isEmpty(wallpaperPath) && wallpaperPath.startsWith("file://")) {
                    wallpaperPathStr = wallpaperPath.replace("file://", "");
                }
                File wallpaperFile = TextUtils.isEmpty(wallpaperPathStr) ? null : new File(wallpaperPathStr);

                final String descPath = wallpaper.getDescriptionPath();
                String descFilePath = descPath;
                if (!TextUtils.isEmpty(descPath) && descPath.startsWith("file://")) {
                    descFilePath = descPath.replace("file://", "");
                }
                File descriptionFile = TextUtils.isEmpty(descFilePath) ? null : new File(descFilePath);

                final LiveWallpaperData liveWallpaperData =
                        new LiveWallpaperData(wallpaperFile, thumbFile, descriptionFile,
                            componentName);

                // The wallpaper id is passed twice, together with the fixed value 3, the inner-res
                // flag and from.
                liveWallpaperData.setResLiveWallpaperInfo(3, wallpaper.getWallpaperId(),
                    wallpaper.getWallpaperId(),
                    wallpaper.getInnerRes(), from);

                FlipWallpaperManager.applyLiveWallpaper(ThemeApp.getInstance(), componentName, liveWallpaperData, from);
            } catch (Exception e) {
                // Any exception while building or applying is logged, and the live wallpaper is
                // not applied.
                MiscHelpers.appendMessageAndNofe(e, new StringBuilder("doWallpaperApply error ="), TAG);
            }
        }

    }

    public static void resetWallpaper(int from) {
        // Resets only when current wallpaper info exists, so calling this with nothing applied
        // does nothing.
        if (FlipWallpaperManager.getCurrentWallpaperInfo() != null) {
            FlipWallpaperManager.resertWallpaper();
        }
    }
}
