/*
 * Receives an apk install result for an immersion preview. SUCCESS releases the progress dialog
 * and starts the live wallpaper apply, while FAILED logs and only releases the dialog.
 */
package com.evmerel.theme;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class ImmersionInstallCallback implements ApplyThemeUtils.InstallCallback {
    public final ImmersionResBasePreview preview;

    /**
     * The boolean argument is not stored and has no effect on the callback.
     */
    public ImmersionInstallCallback(ImmersionResBasePreview immersionResBasePreview, boolean z4) {
        this.preview = immersionResBasePreview;
    }

    @Override
    public final void installResult(ThemeConstants.InstallApkResult installApkResult) {
        ThemeConstants.InstallApkResult installApkResult2 = ThemeConstants.InstallApkResult.SUCCESS;
        ImmersionResBasePreview immersionResBasePreview = this.preview;
        if (installApkResult == installApkResult2) {
            HashMap stateMap = ImmersionResBasePreview.collectStateMap;
            immersionResBasePreview.releaseProgressDialog();
            immersionResBasePreview.startLiveWallpaperApply();
            return;
        }
        // Any result other than SUCCESS or FAILED leaves the progress dialog as it is.
        if (installApkResult == ThemeConstants.InstallApkResult.FAILED) {
            ThemeLog.debug("ImmersionResBasePreview", "InstallCallback FAILED");
            HashMap stateMap = ImmersionResBasePreview.collectStateMap;
            immersionResBasePreview.releaseProgressDialog();
        }
    }
}
