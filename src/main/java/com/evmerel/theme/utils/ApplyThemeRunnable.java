/*
 * Runs one step of a theme apply sequence: if the lock screen is included, it changes the lock
 * screen wallpaper and enables magazine if needed, and in every case it posts the manager's next
 * step message with a delay.
 */
package com.evmerel.theme.utils;

import android.content.Context;

import com.evmerel.theme.ThemeApp;

public class ApplyThemeRunnable implements Runnable {
    public final ResApplyManager resApplyManager;
    public final boolean isLockScreen;

    public ApplyThemeRunnable(ResApplyManager beginResApply, boolean isChangeLockscreen) {
        this.resApplyManager = beginResApply;
        this.isLockScreen = isChangeLockscreen;
    }

    @Override
    public void run() {
        if (isLockScreen) {
            ApplyThemeHelper applyThemeHelper = resApplyManager.themeHelper;
            Context applicationContext = ThemeApp.getInstance();
            String packageId = resApplyManager.mThemeItem.getPackageId();
            ResApplyManager resApplyManager = this.resApplyManager;
            // The apply-mode argument is true only when the manager's applyMode equals 1.
            applyThemeHelper.changeLockScreenWallpaper(applicationContext, packageId, 1 == resApplyManager.applyMode, resApplyManager.mEndTryUse);
            resApplyManager.themeHelper.enableMagazineIfNeed();
        }
        // The delay is 60 for inner resources on N or later and 1 otherwise; false is passed
        // unchanged as the first argument of postStepMessageDelayed.
        this.resApplyManager.postStepMessageDelayed(false, this.resApplyManager.mThemeItem.getIsInnerRes() && ThemeUtils.isNOrLater() ? 60 : 1);
    }
}
