/*
 * One callback object for the full preview, filling three roles: plugin install results, the
 * permission dialog's agree action, and toolbar menu clicks. Install success and permission
 * agreement both call doApply on the preview, while menu item 101 acts as back. Both requestCode
 * branches behave the same, so any code applies on SUCCESS and ignores other results.
 */
package com.evmerel.theme.activity;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;

public final class ResFullPreviewActionCallback implements ApplyThemeUtils.InstallCallback, WallpaperApplyPermissionDialog.PermissionAgreeInteraction,OnMenuItemClickListener {
    public final int requestCode;
    public final CuteResFullPreview preview;
    public ResFullPreviewActionCallback(CuteResFullPreview preview, int requestCode) {
        this.requestCode = requestCode;
        this.preview = preview;
    }
    @Override
    public final void installResult(ThemeConstants.InstallApkResult installApkResult) {
        int i = requestCode;
        CuteResFullPreview preview = this.preview;
        switch (i) {
            case 0:
                if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
                    ThemeLog.d("CuteResFullPreview"," Plugin install success");
                    preview.doApply();
                    break;
                }
                break;
            default:
                if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
                    ThemeLog.d("CuteResFullPreview"," Plugin install success");
                    preview.doApply();
                    break;
                }
                break;
        }
    }

    @Override
    public final void afterUserAgreePermission() {
        CuteResFullPreview preview = this.preview;
        // Agreeing to the permission dialog applies at once, with no further check.
        preview.doApply();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        CuteResFullPreview preview = this.preview;
        // Every click returns true and counts as handled, even for ids other than 101, which do
        // nothing.
        if (menuItem.getItemId() == 101) {
            preview.onBackPressed();
        }
        return true;
    }
}
