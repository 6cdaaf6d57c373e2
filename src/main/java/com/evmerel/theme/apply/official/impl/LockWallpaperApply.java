/*
 * Applies a theme's lock-screen wallpaper, first clearing try-use info and showing the wallpaper
 * manager dialog. A default theme that needs the system default is reset through LockScreenHelper,
 * and the chain then proceeds with no further work. Otherwise it broadcasts the lock-screen
 * wallpaper-set action and finds or unzips default_lock_wallpaper.png under the theme's official
 * wallpaper folder. It then reverts the lock to a still wallpaper and writes the lock apply flag,
 * plus the secondary-lock flag when a small screen exists. Finally it hands WallpaperSettingUtil a
 * bundle with the lock action and path. init must run first to supply the context.
 */
package com.evmerel.theme.apply.official.impl;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.evmerel.theme.DataGather.DataGatherLogger;
import wallpaper2.MiscHelpers;
import com.evmerel.theme.apply.official.Apply;
import com.evmerel.theme.apply.official.Interceptor;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.ixtavo.manager.ResDownloadManager;
import com.evmerel.theme.utils.ability.apply.Response;

import java.io.File;

import app.wallpaper.WallpaperSettingUtil;

import wallpaper3.LockScreenHelper;
import com.evmerel.theme.wallpaper.utils.VivoLockSetter;

public class LockWallpaperApply implements Apply {
    private static final String TAG = "LockWallpaperApply";
    private final ThemeItem themeItem;
    /**
     * Set only by init from the chain; apply reads it in its very first step.
     */
    private Context context;

    public LockWallpaperApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
        VivoLockSetter.showVivoWallPaperManagerDialog(
                VivoLockSetter.getVivoWallPaperManager(context));

        // This early return comes before the broadcast below, so the default-reset path never
        // sends that broadcast.
        if (themeItem.isDefault() && wallpaper2.WallpaperHelper.isNeedSystemDefaultWallpaperForOS20()) {
            LockScreenHelper.resetLockscreenFromOfficial(context);
            ThemeLog.i(TAG, "Default installDefStillLockScreenWallpaper");
            return chain.proceed();
        } else {
            ThemeLog.i(TAG, themeItem.getName() + " is not Default");
        }

        context.sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));

        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_LOCK_SCREEN");
        String defLockWallpaperPath = themeItem.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator
                + ThemeConstants.FOLDER_OFFICIAL_WALLPAPER + File.separator + "default_lock_wallpaper.png";
        // Uses the same recovery as the home step: one unzip of the official zip into its folder,
        // a recheck, and only a warning if the file is still missing; the path is used either way.
        if (!MiscHelpers.fileExists(defLockWallpaperPath)) {
            String fileDirPath = themeItem.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator;
            String zipPath = fileDirPath + ThemeConstants.FOLDER_OFFICIAL + ThemeConstants.ZIP_SUFFIX;
            if (MiscHelpers.fileExists(zipPath)) {
                ResDownloadManager.unzipContentZip(fileDirPath, zipPath);
                ThemeLog.i(TAG, "default_lock_wallpaper zip : " + zipPath);
            }

            if (!MiscHelpers.fileExists(defLockWallpaperPath)) {
                DataGatherLogger.warn("default_lock_wallpaper doesn't exists, file : ", defLockWallpaperPath, TAG);
            }
        }

        bundle.putString("resource_path", defLockWallpaperPath);
        PaperUtils.revertLockToStillwallpaper(context);
        PaperUtils.setLockApplyFlag(context, themeItem.getResId());
        if (ThemeUtils.isSmallScreenExist()) {
            PaperUtils.setSecondaryLockApplyFlag(context, themeItem.getResId());
        }
        // need_pop_ocean is always 0 here; this is the only one of the three wallpaper steps that
        // puts this key in its bundle.
        bundle.putInt("need_pop_ocean", 0);
        WallpaperSettingUtil.setWallpaper(bundle);
        ThemeLog.i(TAG, "LockWallpaper execute WallpaperSettingUtil#setWallpaper");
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
