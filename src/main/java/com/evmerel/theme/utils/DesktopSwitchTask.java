/*
 * Runnable step of a desktop switch that reads all its state from the DesktopSwitchManager. It
 * restores the lock screen for the manager's unlock style, and sets the theme's lock screen
 * wallpaper only when that restore returns false. It then re-enables the magazine if the stored
 * preference says so, and schedules the next step.
 */
package com.evmerel.theme.utils;

import app.prefs.PreferencesProviderUtil;
import com.evmerel.theme.ThemeApp;

/**
 * 恢复锁屏壁纸并继续桌面切换流程
 */
public class DesktopSwitchTask implements Runnable {

    /**
     * 持有 DesktopSwitchManager 引用
     */
    public final DesktopSwitchManager manager;

    public DesktopSwitchTask(DesktopSwitchManager desktopSwitchManager) {
        this.manager = desktopSwitchManager;
    }


    @Override
    public void run() {
        if (!DesktopSwitchBackupAndRestoreUtil.restoreLockScreenForDesktopSwitch(manager.context, manager.unlockStyle)) {
            manager.applyThemeHelper.changeLockScreenWallpaper(ThemeApp.getInstance(),
                    manager.themeItem.getPackageId(), false, manager.isDoubleLauncher, manager.unlockStyle);
        }
        if (PreferencesProviderUtil.getBoolean(manager.context, "desktop_type_" + manager.unlockStyle, "magazine_open", false)) {
            ApplyThemeUtils.enableMagazine();
        }

        // The delay is 60 for an inner resource on N or later, otherwise 1.
        manager.scheduleStep(false, manager.themeItem.getIsInnerRes() && ThemeUtils.isNOrLater() ? 60L : 1L);
    }
}
