/*
 * Resumes applying in the immersion preview after either of two gates clears: the user accepts the
 * wallpaper permission dialog, or the plugin install finishes. Both paths call doApplyRes with
 * TRUE.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;

public final class CuteThemeImmersionInstallListener implements ApplyThemeUtils.InstallCallback, WallpaperApplyPermissionDialog.PermissionAgreeInteraction {
    public final CuteThemeImmersionPreviewFragment fragment;

    public CuteThemeImmersionInstallListener(CuteThemeImmersionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterUserAgreePermission() {
        fragment.doApplyRes(Boolean.TRUE);
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult apkResult) {
        // Only SUCCESS continues; any other install result returns without applying or logging.
        if (apkResult == ThemeConstants.InstallApkResult.SUCCESS) {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", " Plugin install success");
            fragment.doApplyRes(Boolean.TRUE);
        }
    }
}
