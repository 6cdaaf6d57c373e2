/*
 * One class implements four callback interfaces for a ResLitePreviewBase, with a requestCode
 * chosen at construction. Only onIndentChange depends on that code: code 2 clears the description
 * container's start and end padding, and any other code adjusts the expand view's padding. The
 * other callbacks do the same for every code. installResult applies the resource only on SUCCESS,
 * onDialogResult opens the editor for the official theme, and agreeing to the permission applies
 * the resource.
 */
package app.dispatch2;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.widget.ExpandView;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.torviria.core.utils.VViewUtils;

import app.grid.GridIndentListener;

import vivo.util.VLog;

/**
 * Shared callbacks of ResLitePreviewBase; requestCode selects the behaviour where it differs.
 */
public final class ResPreviewCallbacks implements
        DialogResultCallback,
        ApplyThemeUtils.InstallCallback,
        WallpaperApplyPermissionDialog.PermissionAgreeInteraction,
        GridIndentListener {

    public final int requestCode;
    public final ResLitePreviewBase preview;

    public ResPreviewCallbacks(ResLitePreviewBase self, int code) {
        this.requestCode = code;
        this.preview = self;
    }

    @Override
    public void afterUserAgreePermission() {
        int i = this.requestCode;
        // Agreeing to the wallpaper permission applies the resource at once, for any requestCode.
        this.preview.applyRes();
    }

    @Override
    public boolean onIndentChange(int i) {
        int i2 = this.requestCode;
        ResLitePreviewBase preview = this.preview;
        switch (i2) {
            case 2:
                // Returns true only when the padding was changed, which happens only when system
                // indent is supported. Otherwise it returns false and changes nothing.
                if (preview.basicInfoLayout.isSystemIndentSupport()) {
                    VViewUtils.setPaddingRelativeStartEnd(preview.descContainer, 0, 0);
                    return true;
                }
                return false;
            default:
                boolean isSystemIndentSupport = preview.basicInfoLayout.isSystemIndentSupport();
                // Padding is adjusted only on devices that are neither phone nor flip and that
                // support system indent. The description layout and its expand view must also
                // exist. If any of these is missing, it returns false.
                if (!CommonUtils2.getInstance().isPhoneOrFlip() && isSystemIndentSupport) {
                    ResPreviewDescriptionLayout descriptionLayout = preview.descriptionLayout;
                    if (descriptionLayout != null) {
                        ExpandView expandView = descriptionLayout.mDescriptionView;
                        if (expandView != null) {
                            expandView.adjustInfoPadding();
                            return true;
                        }
                    }
                }
                return false;
        }
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult installApkResult) {
        int i = this.requestCode;
        ResLitePreviewBase preview = this.preview;
        switch (i) {
            case 0:
                int defaultState = ResLitePreviewBase.defaultState;
                // Any result other than SUCCESS, such as the FAILED that InstallErrorConsumer
                // reports, is dropped, so nothing is applied and nothing is logged.
                if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
                    VLog.d("ResLitePreviewBase ", " Plugin install success");
                    preview.applyRes();
                    break;
                }
                break;
            default:
                int defaultState2 = ResLitePreviewBase.defaultState;
                if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
                    VLog.d("ResLitePreviewBase ", " Plugin install success");
                    preview.applyRes();
                    break;
                }
                break;
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        int i = this.requestCode;
        ResLitePreviewBase preview = this.preview;
        switch (i) {
            case 0:
                // The dialog result is not examined. Every result opens the editor with the
                // preview's item, context and list info.
                ResListUtils.gotoEditerActivityByOfficialTheme(preview.themeItem, preview.getContext(), preview.resListInfo);
                break;
            default:
                ResListUtils.gotoEditerActivityByOfficialTheme(preview.themeItem, preview.getContext(), preview.resListInfo);
                break;
        }
    }
}
