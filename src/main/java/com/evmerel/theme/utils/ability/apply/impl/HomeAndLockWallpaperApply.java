/*
 * Sets one still image as both home and lock wallpaper, and init must run before apply to store
 * the context. apply broadcasts a wallpaper change, clears try-use state and shows the wallpaper
 * manager dialog. It records the resource id as the applied home, lock and, when a small second
 * screen exists, secondary lock wallpaper. Finally it hands the image path to WallpaperSettingUtil
 * in a bundle.
 */
package com.evmerel.theme.utils.ability.apply.impl;

import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;
import com.evmerel.theme.wallpaper.utils.PaperUtils;
import wallpaper3.LockScreenHelper;

import java.io.File;

/**
 * 应用桌面+锁屏背景
 */
public class HomeAndLockWallpaperApply implements Apply {

    private final static String TAG = "HomeAndLockWallpaperApply";
    private final ThemeItem themeItem;
    /**
     * Null until init runs; every call in apply uses it.
     */
    private Context context;

    public HomeAndLockWallpaperApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public void init(Interceptor.Chain chain) {
        this.context = chain.context();
    }

    @Override
    public Interceptor.Response apply(Interceptor.Chain chain) {
        LiveWallpaperUtils.setFlagSettingStillHome(context, true);
        //发送桌面壁纸变化广播
        Intent intent = new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET");
        context.sendBroadcast(intent);

        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
        LockScreenHelper.showVivoWallPaperManagerDialog(LockScreenHelper.getVivoWallPaperManager(context));

        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN");
        // The image is taken from content/wallpaper/default_wallpaper.png under the item path, a
        // different layout from the official folder used by the home-only and lock-only appliers,
        // and it is neither checked nor unzipped when missing.
        String wallpaperPath = themeItem.getPath() + File.separator + "content" + File.separator + "wallpaper" + File.separator
                + "default_wallpaper.png";
        bundle.putString("resource_path", wallpaperPath);

        PaperUtils.setWallApplyFlag(context, themeItem.getResId());
        // The revert sits between the home flag and the lock flag, in the same order as the
        // lock-only applier, which also reverts before setting its lock flag.
        PaperUtils.revertLockToStillwallpaper(context);
        PaperUtils.setLockApplyFlag(context, themeItem.getResId());

        if (ThemeUtils.isSmallScreenExist()) {
            PaperUtils.setSecondaryLockApplyFlag(context, themeItem.getResId());
        }

        app.wallpaper.WallpaperSettingUtil.setWallpaper(bundle);
        ThemeLog.i(TAG, "home & lock execute WallpaperSettingUtil#setWallpaper");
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
