/*
 * Serves a confirmation prompt for resetting the wallpaper kind. Confirming resets it through
 * ThemeUtils and then applies through the callback with 3 and true. Cancelling only reports
 * bind-wallpaper click code 1003 to DataGatherManager, with source 10 for a CropBaseNewActivity
 * opened from settings and 0 otherwise.
 */
package com.evmerel.theme.crop.common;

import android.app.Activity;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.crop.CropBaseNewActivity;
import com.evmerel.theme.utils.ConfirmButtonListener;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class ResetWallpaperDialogListener implements ConfirmButtonListener {
    public final kotlin.jvm.functions.Function2 callback;
    public final Activity activity;

    public ResetWallpaperDialogListener(Activity activity, kotlin.jvm.functions.Function2 callback) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onCancelButtonClick() {
        ThemeWallpaperInfo themeWallpaperInfo = new ThemeWallpaperInfoInUse();
        themeWallpaperInfo.type = 9;
        themeWallpaperInfo.isInnerRes = false;
        int i =
                (activity instanceof CropBaseNewActivity && ((CropBaseNewActivity) activity).isFromSetting()) ? 10 : 0;
        DataGatherManager.getInstance().reportBindWallpaperDialogClick(themeWallpaperInfo, 3, 1003, i, false, false);
    }

    @Override
    public void onSureButtonClick(View view) {
        // The reset happens first and the apply second; the callback is never called on cancel.
        ThemeUtils.resetWallpaperKind();
        callback.invoke(3, true);
    }
}
