/*
 * Runnable step of a desktop-style switch. It loads the last resource-file info, then removes
 * those files for the current item's category. It stores the start time and elapsed milliseconds
 * in primaryTag, then asks the manager to schedule its next step with a delay argument of 1.
 */
package com.evmerel.theme.utils;

public class DesktopSwitchClearTask implements Runnable {
    public final DesktopSwitchManager manager;

    public DesktopSwitchClearTask(DesktopSwitchManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.applyThemeHelper.initLastResFilesMsg();
        long clearTime = System.currentTimeMillis();
        manager.applyThemeHelper.removeLastResFilesForDesktopStyleSwitch(manager.themeItem.getCategory());
        manager.primaryTag = "clear start at:" + clearTime + ","
                + "and cost:" + (System.currentTimeMillis() - clearTime);
        manager.scheduleStep(false, 1L);
    }
}
