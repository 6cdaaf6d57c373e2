/*
 * When the task bar state changes, asks the activity's fold callback helper to recompute the
 * bottom margin of the bottom navigation container, passing true as the third argument.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.utils.TaskBarStateListener;

public final class CropTaskBarListener implements TaskBarStateListener {
    public final ImageCropActivity activity;

    public CropTaskBarListener(ImageCropActivity imageCropActivity) {
        this.activity = imageCropActivity;
    }

    @Override // com.evmerel.theme.utils.TaskBarStateListener
    public void taskBarStateChange() {
        ImageCropActivity imageCropActivity = this.activity;
        imageCropActivity.foldCallbackHelper.updateRootViewBottomMarginForFold(imageCropActivity, imageCropActivity.bottomNavigationFl, true);
    }
}
