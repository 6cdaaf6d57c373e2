/*
 * Handles both buttons of a bind-wallpaper confirmation. Cancel turns the presenter's bind flag
 * off and reports the click. Confirm resets the wallpaper kind, selects type 3 and applies through
 * the fold presenter, then turns the bind flag on.
 */
package com.evmerel.theme.crop.presenter;

import android.app.Activity;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.crop.CropBaseNewActivity;
import com.evmerel.theme.utils.ConfirmButtonListener;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class BindWallpaperDialogListener implements ConfirmButtonListener {
    public final ImageCropFoldPresenter presenter;
    public final Activity activity;

    public BindWallpaperDialogListener(ImageCropFoldPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override // com.evmerel.theme.utils.ConfirmButtonListener
    public void onCancelButtonClick() {
        this.presenter.setBindWallpaperApply(Boolean.FALSE);
        // The reported info is a fresh in-use record of type 9, marked as not an inner resource,
        // built only to describe this click to the reporter.
        ThemeWallpaperInfo info = new ThemeWallpaperInfoInUse();
        info.type = 9;
        info.isInnerRes = false;
        Activity activity = this.activity;
        // from is 10 only when the host is a CropBaseNewActivity opened from settings; any other
        // activity, or one not from settings, gives 0.
        int from = activity instanceof CropBaseNewActivity && ((CropBaseNewActivity) activity).isFromSetting() ? 10 : 0;
        VivoDataReporter.getInstance().reportBindWallpaperDialogClick(info, 3, 1003, from, false, false);
    }

    @Override // com.evmerel.theme.utils.ConfirmButtonListener
    public void onSureButtonClick(View view) {
        ThemeUtils.resetWallpaperKind();
        ImageCropFoldPresenter presenter = this.presenter;
        // Type 3 is set before doApply so it is already in place while the apply runs, and the
        // bind flag is set only after doApply returns.
        presenter.setMWallpaperTypeSelect(3);
        presenter.doApply();
        presenter.setBindWallpaperApply(Boolean.TRUE);
    }
}
