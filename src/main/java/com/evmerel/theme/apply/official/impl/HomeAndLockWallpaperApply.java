/*
 * Applies the theme's default wallpaper image to both home and lock screens by handing
 * WallpaperSettingUtil a bundle with the home-and-lock action and the image path. Before that it
 * marks the home screen as a still wallpaper, broadcasts the lock-screen wallpaper-set action and
 * clears try-use info. It also records the theme's resId as the applied home and lock wallpaper,
 * and as the secondary-lock wallpaper when a small screen exists. init must run before apply,
 * because apply uses the context that init takes from the chain.
 */
package com.evmerel.theme.apply.official.impl;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import com.evmerel.theme.apply.official.Apply;
import com.evmerel.theme.apply.official.Interceptor;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ability.apply.Response;

import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;

import java.io.File;

import app.wallpaper.WallpaperSettingUtil;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import com.evmerel.theme.wallpaper.utils.VivoLockSetter;

public class HomeAndLockWallpaperApply implements Apply {
    private static final String TAG = "HomeAndLockWallpaperApply";
    private final ThemeItem themeItem;
    /**
     * Set only by init; it stays null until then.
     */
    private Context context;

    public HomeAndLockWallpaperApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        LiveWallpaperUtils.setFlagSettingStillHome(context, true);
        context.sendBroadcast(new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));

        ApplyThemeHelper.clearTryUseInfoWhenUnlockChange();
        VivoLockSetter.showVivoWallPaperManagerDialog(
                VivoLockSetter.getVivoWallPaperManager(context));

        PersistableBundle bundle = new PersistableBundle();
        bundle.putString("action", "com.evmerel.theme.ACTION_SET_TO_HOME_LOCK_SCREEN");
        // The image is read from content/wallpaper/default_wallpaper.png under the theme path;
        // unlike the home-only and lock-only steps, nothing is unzipped when this file is missing.
        String defWallpaperPath = themeItem.getPath() + File.separator + "content" + File.separator + "wallpaper" + File.separator
                + "default_wallpaper.png";
        bundle.putString("resource_path", defWallpaperPath);
        PaperUtils.setWallApplyFlag(context, themeItem.getResId());
        // The lock is reverted to a still wallpaper before its apply flag is written, and all
        // flags are in place before setWallpaper is called below.
        PaperUtils.revertLockToStillwallpaper(context);
        PaperUtils.setLockApplyFlag(context, themeItem.getResId());
        if (ThemeUtils.isSmallScreenExist()) {
            PaperUtils.setSecondaryLockApplyFlag(context, themeItem.getResId());
        }
        WallpaperSettingUtil.setWallpaper(bundle);
        ThemeLog.i(TAG, "home & lock execute WallpaperSettingUtil#setWallpaper");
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
