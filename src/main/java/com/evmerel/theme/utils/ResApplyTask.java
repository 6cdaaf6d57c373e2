/*
 * Runnable that copies the theme item's resource files, checks that the used resource package is
 * legal, and only then posts the manager's next step message with a 1 ms delay.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.ThemeApp;

public class ResApplyTask implements Runnable {
    public final ResApplyManager manager;

    public ResApplyTask(ResApplyManager resApplyManager) {
        this.manager = resApplyManager;
    }

    @Override
    public void run() {
        ApplyThemeClientHelper applyThemeClientHelper = this.manager.themeHelper;
        ThemeApp themeApp = ThemeApp.getInstance();
        ResApplyManager resApplyManager = this.manager;
        applyThemeClientHelper.copyResFiles(themeApp, resApplyManager.mThemeItem.getPackageId(), this.manager.mThemeItem.getCategory());
        ThemeUtils.inspectUseResPackageLegal(false, this.manager.mThemeItem);
        this.manager.postStepMessageDelayed(true, 1L);
    }
}
