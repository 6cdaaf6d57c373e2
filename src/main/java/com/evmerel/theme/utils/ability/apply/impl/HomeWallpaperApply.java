/*
 * Sets the home-screen wallpaper for a theme item, and init must run first to store the context.
 * When the item is the default and the system default wallpaper is required, it clears the system
 * wallpaper, records the default marker and stops. Otherwise it looks for default_wallpaper.png in
 * the item's official folder and unzips that folder's archive if the image is absent. It then
 * flags the home wallpaper as applied, passes the path to WallpaperSettingUtil and tells the
 * desktop which resource is now in use.
 */
package com.evmerel.theme.utils.ability.apply.impl;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import com.evmerel.theme.utils.ContentZipUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;
import com.evmerel.theme.wallpaper.utils.PaperUtils;

import java.io.File;
import java.io.IOException;

/**
 * 应用桌面背景
 */
public class HomeWallpaperApply implements Apply {

    private static final String TAG = "HomeWallpaperApply";
    /**
     * Stored as the home apply flag in place of a resource id when the system default wallpaper is
     * restored.
     */
    private static final String DEF_WALLPAPER = "defalut_wallpaper";
    private final ThemeItem themeItem;
    private Context context;

    public HomeWallpaperApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public void init(Interceptor.Chain chain) {
        this.context = chain.context();
    }

    @Override
    public Interceptor.Response apply(Interceptor.Chain chain) {
        //发送桌面壁纸变化广播
        Intent intent = new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET");
        context.sendBroadcast(intent);

        //设置桌面为默认
        if (themeItem.isDefault() && wallpaper2.WallpaperHelper.isNeedSystemDefaultWallpaperForOS20()) {
            try {
                // If clear throws, the exception is only printed and control falls through to the
                // normal path below, so the item's own image is set instead.
                WallpaperManager.getInstance(context).clear();
                PaperUtils.setWallApplyFlag(context,DEF_WALLPAPER);
                ThemeLog.i(TAG,"Default manager clear");
                return chain.proceed();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ThemeLog.i(TAG, themeItem.getName() + " is not Default");
        }

        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_HOME");
        // No separator is inserted after getPath(), so the item path must already end with one;
        // the result is item path, official folder, wallpaper folder, then the file name.
        String wallpaperPath = themeItem.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator + ThemeConstants.FOLDER_OFFICIAL_WALLPAPER + File.separator
                + "default_wallpaper.png";
        File wallpaper = new File(wallpaperPath);
        if (!wallpaper.exists()) { //没有官方壁纸时，直接解压对应的ZIP包。
            String tempWallpaperDirPath = themeItem.getPath() + ThemeConstants.FOLDER_OFFICIAL + File.separator;
            // The archive sits inside the folder it expands into and shares its name: for item
            // path P and folder O, the directory is P + O + separator and the archive is that
            // directory + O + ZIP_SUFFIX.
            String wallpaperOfficalZipPath =tempWallpaperDirPath+ ThemeConstants.FOLDER_OFFICIAL + ThemeConstants.ZIP_SUFFIX;
            if (new File(wallpaperOfficalZipPath).exists()) {
                ContentZipUtils.unzipContentZip(tempWallpaperDirPath, wallpaperOfficalZipPath);
                ThemeLog.i(TAG, "default_wallpaper zip : " + wallpaperOfficalZipPath);
            }

            //解压可能失败
            if (!(new File(wallpaperPath)).exists()) {
                ThemeLog.i(TAG, "default_wallpaper doesn't exists, file : " + wallpaperPath);
            }
        }

        bundle.putString("resource_path", wallpaperPath);
        LiveWallpaperUtils.setFlagSettingStillHome(context, true);

        PaperUtils.setWallApplyFlag(context, themeItem.getResId());
        app.wallpaper.WallpaperSettingUtil.setWallpaper(bundle);

        app.wallpaper.WallpaperSettingUtil.putWallpaperInfoToDesktop(ThemeApp.getInstance().getPackageName(), themeItem.getResId(), themeItem.getCategory(), -1);

        ThemeLog.i(TAG, "HomeWallpaper execute WallpaperSettingUtil#setWallpaper");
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
