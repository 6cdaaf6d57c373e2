/*
 * Runs one step of a desktop switch held by DesktopSwitchManager. It first tries to restore a
 * backed-up desktop, and only when that returns false does it change the desktop wallpaper from
 * the manager's theme item, launcher and unlock-style state. Either way, delay then asks the
 * manager to schedule the next step.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;

public class DesktopSwitchRunnable implements Runnable {
    public final DesktopSwitchManager manager;
    
    public DesktopSwitchRunnable(DesktopSwitchManager desktopSwitchManager) {
        this.manager = desktopSwitchManager;
    }

    @Override
    public void run() {
        if (DesktopSwitchBackupAndRestoreUtil.restoreDesktop(ThemeApp.getInstance(), this.manager.unlockStyle)) {
            delay();
            return;
        }
        this.manager.applyThemeHelper.changeDesktopWallpaper(ThemeApp.getInstance(), TextUtils.equals(this.manager.themeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID), false, this.manager.isDoubleLauncher, this.manager.unlockStyle);
        delay();
    }

    private void delay() {
        if (ThemeUtils.isAndroidOorLater()) {
            // On Android O or later, package id "20" gets 650, a category-1 item with no theme
            // style gets 500, and anything else 200; before O, releases older than N get 1 and N
            // gets 200.
            if (TextUtils.equals(this.manager.themeItem.getPackageId(), "20")) {
                this.manager.scheduleStep(false, 650);
            } else {
                this.manager.scheduleStep(false,
                        this.manager.themeItem.getCategory() == 1 && TextUtils.isEmpty(this.manager.themeItem.getThemeStyle()) ? 500 : 200);
            }
        } else {
            this.manager.scheduleStep(false, !ThemeUtils.isNOrLater() ? 1 : 200);
        }
    }
}
