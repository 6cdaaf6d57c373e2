/*
 * Performs the wallpaper part of a resource apply for ResApplyManager and then posts the manager's
 * next step after a delay. The wallpaper change runs only when the runnable was built with
 * applyWallpaper true, but the step is posted either way. The delay comes from the same table as
 * DesktopSwitchRunnable.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;

public class ResApplyRunnable implements Runnable {

    public final ResApplyManager resManager;
    public final boolean applyWallpaper;
    public ResApplyRunnable(ResApplyManager resManager, boolean applyWallpaper) {
        this.resManager = resManager;
        this.applyWallpaper = applyWallpaper;
    }

    @Override
    public void run() {
        if (this.applyWallpaper) {
            // The flags passed are whether the item is the default theme, whether applyMode equals
            // 1, and mEndTryUse.
            this.resManager.themeHelper.changeDesktopWallpaper(ThemeApp.getInstance(), 
                TextUtils.equals(this.resManager.mThemeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID), 
                1 == this.resManager.applyMode, 
                this.resManager.mEndTryUse);
        }
        if (ThemeUtils.isAndroidOorLater()) {
            if (TextUtils.equals(this.resManager.mThemeItem.getPackageId(), "20")) {
                this.resManager.postStepMessageDelayed(false, 650);
            } else {
                resManager.postStepMessageDelayed(false, 
                    (resManager.mThemeItem.getCategory() == 1 && 
                    TextUtils.isEmpty(resManager.mThemeItem.getThemeStyle())) ? 500 : 200);
            }
            // Returning here keeps the pre-O line below from posting a second step.
            return;
        }
        this.resManager.postStepMessageDelayed(false, !ThemeUtils.isNOrLater() ? 1 : 200);
    }
}
