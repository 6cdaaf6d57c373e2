/*
 * Applies a theme's wallpaper to the home screen only. If the theme is default and WallpaperHelper
 * reports that the system default is needed, WallpaperManager is cleared, DEF_WALLPAPER is flagged
 * and the chain proceeds at once. Otherwise the image path under the theme's official wallpaper
 * folder is built, and the official zip is unpacked if the image is missing. A bundle with the
 * home action and that path then goes to WallpaperSettingUtil, and the theme is recorded on the
 * desktop. The context comes from init, which must run before apply.
 */
package com.evmerel.theme.apply.official.impl;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.evmerel.theme.DataGather.DataGatherLogger;
import wallpaper2.MiscHelpers;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.official.Apply;
import com.evmerel.theme.apply.official.Interceptor;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.ixtavo.manager.ResDownloadManager;
import com.evmerel.theme.utils.ability.apply.Response;

import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;

import java.io.File;
import java.io.IOException;

import app.wallpaper.WallpaperSettingUtil;

import wallpaper2.WallpaperHelper;

public class HomeWallpaperApply implements Apply {
    private static final String TAG = "HomeWallpaperApply";
    /**
     * Written as the apply flag when the system default wallpaper is restored instead of a theme
     * image.
     */
    private static final String DEF_WALLPAPER = "defalut_wallpaper";
    private final ThemeItem themeItem;
    private Context context;

    public HomeWallpaperApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        context.sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));
        if (themeItem.isDefault() && WallpaperHelper.isNeedSystemDefaultWallpaperForOS20()) {
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                // If clearing throws IOException the error is only printed, and the code falls
                // through to setting the theme's own image.
                wallpaperManager.clear();
                WallpaperHelper.setWallpaperApplyFlag(context, DEF_WALLPAPER);
                ThemeLog.i(TAG, "Default manager clear");
                return chain.proceed();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ThemeLog.i(TAG, themeItem.getName() + " is not Default");
        }

        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_HOME");
        String defWallpaperPath = themeItem.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator
                + ThemeConstants.FOLDER_OFFICIAL_WALLPAPER + File.separator + "default_wallpaper.png";
        // A missing image triggers one unzip of the official folder's zip into that same folder,
        // followed by a second check. If the file is still absent, only a warning is logged and
        // the path is passed on anyway.
        if (!MiscHelpers.fileExists(defWallpaperPath)) {
            String fileDirPath = themeItem.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator;
            String zipPath = fileDirPath + ThemeConstants.FOLDER_OFFICIAL + ThemeConstants.ZIP_SUFFIX;
            if (MiscHelpers.fileExists(zipPath)) {
                ResDownloadManager.unzipContentZip(fileDirPath, zipPath);
                ThemeLog.i(TAG, "default_wallpaper zip : " + zipPath);
            }

            if (!MiscHelpers.fileExists(defWallpaperPath)) {
                DataGatherLogger.warn("default_wallpaper doesn't exists, file : ", defWallpaperPath, TAG);
            }
        }

        bundle.putString("resource_path", defWallpaperPath);
        // The flags are written before setWallpaper, and the desktop receives the app package,
        // resId, category and -1 only after it.
        LiveWallpaperUtils.setFlagSettingStillHome(context, true);
        WallpaperHelper.setWallpaperApplyFlag(context, themeItem.getResId());
        WallpaperSettingUtil.setWallpaper(bundle);
        WallpaperSettingUtil.putWallpaperInfoToDesktop(ThemeApp.getInstance().getPackageName(),
                themeItem.getResId(), themeItem.getCategory(), -1);
        ThemeLog.i(TAG, "HomeWallpaper execute WallpaperSettingUtil#setWallpaper");
        return chain.proceed();
    }

    @Override
    public void init(Interceptor.Chain chain) {
        context = chain.context();
    }

    @Override
    public void backupData() {

    }

    @Override
    public void rollback() {

    }

    @Override
    public void notifySuccess(Response response) {
        response.resApplyNotify = true;
    }
}
