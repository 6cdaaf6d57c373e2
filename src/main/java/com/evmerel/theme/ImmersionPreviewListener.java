/*
 * Routes callbacks from the label adapter, the plugin installer and the wallpaper permission
 * dialog back to one immersion preview. Both permission agreement and a successful plugin install
 * end in doApply(TRUE). Label selections are passed through unchanged.
 */
package com.evmerel.theme;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;

import vivo.util.VLog;

public final class ImmersionPreviewListener implements PreviewLabAdapter.Listener, ApplyThemeUtils.InstallResultCallback, WallpaperApplyPermissionDialog.PermissionAgreeInteraction {
    public final ImmersionResBasePreview preview;

    public ImmersionPreviewListener(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override // com.evmerel.theme.widget.WallpaperApplyPermissionDialog.PermissionAgreeInteraction
    public void afterUserAgreePermission() {
        this.preview.doApply(Boolean.TRUE);
    }

    @Override // com.evmerel.theme.utils.ApplyThemeUtils.InstallResultCallback
    public void installResult(ThemeConstants.InstallApkResult installApkResult) {
        // Only SUCCESS leads to doApply. Any other result, or null, does nothing here.
        if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
            VLog.d("ImmersionResBasePreview", " Plugin install success");
            this.preview.doApply(Boolean.TRUE);
        }
    }

    @Override // com.evmerel.theme.widget.PreviewLabAdapter.Listener
    public void onLabelSelecet(String str, int i, boolean z, int i2) {
        this.preview.onLabelSelecet(str, i, z, i2);
    }
}
