/*
 * Sets the lock-screen wallpaper, and init must run first to store the context. apply first clears
 * try-use state and shows the wallpaper manager dialog. It then either installs the default still
 * lock wallpaper from the official resources and stops, or finds default_lock_wallpaper.png in the
 * item's official folder, unzipping that folder's archive when the image is absent. It reverts the
 * lock screen to still wallpaper and records the resource id as the lock flag, and as the
 * secondary lock flag where a small screen exists. Finally it passes the path to
 * WallpaperSettingUtil.
 */
package com.evmerel.theme.utils.ability.apply.impl;

import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ContentZipUtils;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;
import com.evmerel.theme.wallpaper.utils.PaperUtils;
import wallpaper3.LockScreenHelper;

import java.io.File;

/**
 * 应用设置锁屏背景
 */
public class LockWallpaperApply implements Apply {

    private static final String TAG = "LockWallpaperApply";
    private final ThemeItem themeItem;
    private Context context;

    public LockWallpaperApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public void init(Interceptor.Chain chain) {
        this.context = chain.context();
    }

    @Override
    public Interceptor.Response apply(Interceptor.Chain chain) {
        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
        // These two steps run before the default check, so both the default and the normal path
        // perform them.
        LockScreenHelper.showVivoWallPaperManagerDialog(LockScreenHelper.getVivoWallPaperManager(context));

        //设置锁屏为默认
        if(themeItem.isDefault() && wallpaper2.WallpaperHelper.isNeedSystemDefaultWallpaperForOS20()){
            // The default path returns before the WALLPAPER_SET broadcast, so no broadcast is sent
            // for it.
            PaperUtils.installDefStillLockScreenWallpaperFromOfficial();
            ThemeLog.i(TAG,"Default installDefStillLockScreenWallpaper");
            return chain.proceed();
        }else{
            ThemeLog.i(TAG, themeItem.getName() + " is not Default");
        }

        //发送桌面壁纸变化广播
        Intent intent = new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET");
        context.sendBroadcast(intent);

        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_LOCK_SCREEN");
        // Same layout as the home applier but with default_lock_wallpaper.png; both use the same
        // official folder and archive, so one unzip serves both images when the archive holds
        // them.
        String wallpaperPath = themeItem.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator + ThemeConstants.FOLDER_OFFICIAL_WALLPAPER + File.separator
                + "default_lock_wallpaper.png";
        File wallpaper = new File(wallpaperPath);
        if (!wallpaper.exists()) { //没有官方壁纸时，直接解压对应的ZIP包。
            String tempWallpaperDirPath = themeItem.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator;
            String wallpaperOfficalZipPath =tempWallpaperDirPath+ ThemeConstants.FOLDER_OFFICIAL + ThemeConstants.ZIP_SUFFIX;
            if (new File(wallpaperOfficalZipPath).exists()) {
                ContentZipUtils.unzipContentZip(tempWallpaperDirPath, wallpaperOfficalZipPath);
                ThemeLog.i(TAG, "default_lock_wallpaper zip : " + wallpaperOfficalZipPath);
            }

            //解压可能失败
            if (!(new File(wallpaperPath)).exists()) {
                ThemeLog.i(TAG, "default_lock_wallpaper doesn't exists, file : " + wallpaperPath);
            }
        }

        bundle.putString("resource_path", wallpaperPath);
        PaperUtils.revertLockToStillwallpaper(context);
        PaperUtils.setLockApplyFlag(context, themeItem.getResId());

        if (ThemeUtils.isSmallScreenExist()) {
            PaperUtils.setSecondaryLockApplyFlag(context, themeItem.getResId());
        }

        // need_pop_ocean is set only by this applier; the home and combined appliers leave it out
        // of their bundles.
        bundle.putInt("need_pop_ocean", 0);

        app.wallpaper.WallpaperSettingUtil.setWallpaper(bundle);
        ThemeLog.i(TAG, "LockWallpaper execute WallpaperSettingUtil#setWallpaper");

        return chain.proceed();
    }

    @Override
    public void notifySuccess(Interceptor.Response response) {
        response.resApplyNotify = true;
    }

    @Override
    public void backupData() {

    }

    @Override
    public void rollback() {

    }

}
