/*
 * Serves as several preview callbacks at once, with the integer action choosing behaviour where a
 * callback has variants. Agreeing to the wallpaper permission and a successful plugin install both
 * apply the theme, and a dialog result opens the editor for the official theme. The retain-switch
 * OK applies directly for action 0 and otherwise sends message 103 to the preview's handler.
 * Indent changes adjust either the description padding or the bottom container.
 */
package app.preview.callbacks;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.widget.ExpandView;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.torviria.core.utils.VViewUtils;

import app.grid.GridIndentListener;
import vivo.util.VLog;

public final class PreviewMultiCallback implements RetainSwitchDialogListener, ApplyThemeUtils.InstallCallback, WallpaperApplyPermissionDialog.PermissionAgreeInteraction, GridIndentListener, DialogResultCallback {
    /**
     * Only onIndentChange and onRetainSwitchDialogOkClick differ by code; installResult and
     * onDialogResult act the same for every code.
     */
    public final int action;
    public final ResBasePreview preview;

    public PreviewMultiCallback(ResBasePreview preview, int action) {
        this.action = action;
        this.preview = preview;
    }

    @Override
    public void afterUserAgreePermission() {
        preview.applyTheme();
    }

    @Override
    public boolean onIndentChange(int statusIndentSize) {
        boolean isSystemSupport = preview.basicInfoLayout.isSystemIndentSupport();
        switch (action) {
            case 6:
                // Code 6 adjusts the description only off phone and flip devices, with system
                // indent support and a description view present; any missing condition returns
                // false.
                if (!DeviceTypeUtils.getInstance().isPhoneOrFlip() && isSystemSupport && preview.descriptionLayout != null) {
                    ExpandView expandView = preview.descriptionLayout.mDescriptionView;
                    if (expandView != null) {
                        expandView.adjustInfoPadding();
                        // Leaving the switch returns true; every path that adjusts nothing returns
                        // false.
                        break;
                    }
                }
                return false;
            default:
                if (isSystemSupport) {
                    // Other codes set the bottom container's relative start and end padding to 0
                    // when system indent is supported.
                    VViewUtils.setPaddingRelativeStartEnd(preview.bottomContainer, 0, 0);
                    break;
                } else {
                    return false;
                }
        }
        return true;
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult result) {
        ResBasePreview resBasePreview = preview;
        switch (action) {
            case 1:
                // Only SUCCESS applies the theme; any other result is ignored.
                if (result == ThemeConstants.InstallApkResult.SUCCESS) {
                    VLog.d("ResBasePreview", " Plugin install success");
                    resBasePreview.applyTheme();
                }
                break;
            default:
                if (result == ThemeConstants.InstallApkResult.SUCCESS) {
                    VLog.d("ResBasePreview", " Plugin install success");
                    resBasePreview.applyTheme();
                }
                break;
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        ResBasePreview resBasePreview = preview;
        switch (action) {
            case 0:
                ResListUtils.gotoEditerActivityByOfficialTheme(resBasePreview.themeItem, resBasePreview.getContext(), resBasePreview.resListInfo);
                break;
            default:
                ResListUtils.gotoEditerActivityByOfficialTheme(resBasePreview.themeItem, resBasePreview.getContext(), resBasePreview.resListInfo);
                break;
        }
    }

    @Override
    public void onRetainSwitchDialogOkClick() {
        ResBasePreview resBasePreview = preview;
        switch (action) {
            case 0:
                resBasePreview.applyTheme();
                break;
            default:
                // Other codes defer through the preview's message handler with what 103 instead of
                // applying here.
                resBasePreview.messageHandler.sendEmptyMessage(103);
                break;
        }
    }
}
