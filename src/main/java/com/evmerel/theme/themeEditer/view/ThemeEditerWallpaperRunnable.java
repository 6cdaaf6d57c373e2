/*
 * Defers handling of an in-use wallpaper. When run, it hands the stored activity, wallpaper info
 * and flag either to the activity's own dealImageAfter or to the static runDealImageAfter on
 * DealImageBeforeCallback's companion.
 */
package com.evmerel.theme.themeEditer.view;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class ThemeEditerWallpaperRunnable implements Runnable {
    public final int actionType;
    /**
     * Flag passed unchanged to whichever of the two methods runs.
     */
    public final boolean dealImageFlag;
    public final ThemeEditerActivity activity;
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public ThemeEditerWallpaperRunnable(ThemeEditerActivity themeEditerActivity, ThemeWallpaperInfoInUse themeWallpaperInfoInUse, boolean dealImageFlag, int actionType) {
        this.actionType = actionType;
        this.activity = themeEditerActivity;
        this.wallpaperInfo = themeWallpaperInfoInUse;
        this.dealImageFlag = dealImageFlag;
    }

    @Override
    public final void run() {
        int actionType = this.actionType;
        ThemeEditerActivity themeEditerActivity = this.activity;
        boolean dealImageFlag = this.dealImageFlag;
        ThemeWallpaperInfoInUse themeWallpaperInfoInUse = this.wallpaperInfo;
        // 0 calls the instance method directly; any other value goes through the companion helper
        // with the same three values.
        switch (actionType) {
            case 0:
                themeEditerActivity.dealImageAfter(themeWallpaperInfoInUse, dealImageFlag);
                return;
            default:
                DealImageBeforeCallback.Companion.runDealImageAfter(themeEditerActivity, themeWallpaperInfoInUse, dealImageFlag);
                return;
        }
    }
}
