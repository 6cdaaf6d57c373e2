package com.evmerel.theme.utils;

import com.evmerel.theme.ThemeApp;

/**
 * Copies the item's resource files, then runs inspectUseResPackageLegal. Progress is scheduled
 * only after both calls return.
 */
public class ResApplyTask implements Runnable {
    public final ResApplyManager manager;

    public ResApplyTask(ResApplyManager resApplyManager) {
        this.manager = resApplyManager;
    }

    @Override
    public void run() {
        ApplyThemeClientHelper applyThemeClientHelper = this.manager.applyThemeHelper;
        ThemeApp themeApp = ThemeApp.getInstance();
        ResApplyManager resApplyManager = this.manager;
        applyThemeClientHelper.copyResFiles(themeApp, resApplyManager.themeItem.getPackageId(), this.manager.themeItem.getCategory());
        ThemeUtils.inspectUseResPackageLegal(false, this.manager.themeItem);
        this.manager.scheduleProgressMessage(true, 1L);
    }
}
