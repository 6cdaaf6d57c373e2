/*
 * Routes four callbacks from the theme preview into its fragment: OK in the retain switch dialog,
 * a toolbar menu click, the plugin install result and agreement to the wallpaper permission
 * dialog. The last two both end in doApply.
 */
package com.evmerel.theme.fragment;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;

public final class CuteThemePreviewListener implements RetainSwitchDialogListener,
        OnMenuItemClickListener, ApplyThemeUtils.InstallCallback, WallpaperApplyPermissionDialog.PermissionAgreeInteraction {

    public final CuteThemePreviewFragment fragment;
    public final int type;

    public CuteThemePreviewListener(CuteThemePreviewFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onRetainSwitchDialogOkClick() {
        // OK is passed on as message 103 to the fragment's handler rather than handled here.
        fragment.mHandler.sendEmptyMessage(103);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only menu item 103 acts, yet true is returned for every item, so each click counts as
        // consumed.
        if (item.getItemId() == 103) {
            // The click flag is set and the menu item removed before either branch runs.
            fragment.clickBtnFlag = 4;
            fragment.toolbar.removeMenuItem(103);
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                fragment.mDialogHelper.showOnlineContentDialog();
                // With the online switch off, the online content dialog is shown and 104 recorded
                // as the pending dialog type; otherwise handleRightBtnClick(true) runs at once.
                fragment.pendingDialogType = 104;
            } else {
                fragment.handleRightBtnClick(true);
            }
        }
        return true;
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult apkResult) {
        // Only SUCCESS applies; other results do nothing.
        if (apkResult == ThemeConstants.InstallApkResult.SUCCESS) {
            ThemeLog.d("CuteThemePreviewFragment", " Plugin install success");
            fragment.doApply();
        }
    }

    @Override
    public void afterUserAgreePermission() {
        fragment.doApply();
    }
}
