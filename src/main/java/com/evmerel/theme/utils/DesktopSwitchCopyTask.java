/*
 * Runnable that copies the manager's theme item resource files for a desktop style switch. It then
 * stores the start time and elapsed milliseconds in the manager's secondary tag and schedules the
 * manager's next step.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.ThemeApp;

public class DesktopSwitchCopyTask implements Runnable {
    public final DesktopSwitchManager manager;

    public DesktopSwitchCopyTask(DesktopSwitchManager desktopSwitchManager) {
        this.manager = desktopSwitchManager;
    }

    @Override
    public void run() {
        long currentTimeMillis = System.currentTimeMillis();
        ApplyThemeClientHelper applyThemeClientHelper = this.manager.applyThemeHelper;
        ThemeApp themeApp = ThemeApp.getInstance();
        DesktopSwitchManager desktopSwitchManager = this.manager;
        applyThemeClientHelper.copyResFilesForDesktopStyleSwitch(themeApp, desktopSwitchManager.themeItem.getPackageId(), this.manager.themeItem.getCategory());
        StringBuilder sb = new StringBuilder();
        sb.append("unzip start at:").append(currentTimeMillis).append(",and cost");
        // Example: a start of 1000 and a finish of 1250 gives "unzip start at:1000,and cost250".
        desktopSwitchManager.secondaryTag = sb.append(System.currentTimeMillis() - currentTimeMillis).toString();
        this.manager.scheduleStep(true, 1L);
    }
}
