/*
 * Receives the wallpaper-apply result for two crop presenters. resultType 0 treats the presenter
 * as the normal presenter and only logs the result. Any other value treats it as the pad
 * presenter, logs, and shows a success or failure toast. Both paths then finish the activity
 * through the presenter's view callback when one is set.
 */
package com.evmerel.theme.crop.presenter;

import app.wallpaper3.WallpaperApplyCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import wallpaper2.MiscHelpers;

public final class CropApplyResultListener implements WallpaperApplyCallback {
    public final int resultType;
    public final ImageCropPresenter presenter;

    public CropApplyResultListener(ImageCropPresenter presenter, int resultType) {
        this.resultType = resultType;
        this.presenter = presenter;
    }

    @Override // app.wallpaper3.WallpaperApplyCallback
    public final void onResult(boolean z, String str) {
        switch (this.resultType) {
            case 0:
            {
                // Pairing type 0 with a presenter that is not an ImageCropNormalPresenter throws
                // ClassCastException here, and the default branch has the same rule for
                // ImageCropPadPresenter.
                BaseCropPresenter normalPresenter = (ImageCropNormalPresenter) this.presenter;
                ThemeLog.d("ImageCropNormalPresenter", "cropImageApply result:" + z);
                CropView mCallback = normalPresenter.getMCallback();
                if (mCallback != null) {
                    mCallback.finishActivity();
                }
                return;
            }
            default:
            {
                BaseCropPresenter padPresenter = (ImageCropPadPresenter) this.presenter;
                MiscHelpers.logBoolean("cropImageApply result:", z, "ImageCropPadPresenter");
                if (z) {
                    ToastUtils.showApplySuccessToast();
                } else {
                    ToastUtils.showApplyFailedToast();
                }
                CropView mCallback = padPresenter.getMCallback();
                if (mCallback != null) {
                    mCallback.finishActivity();
                }
                return;
            }
        }
    }
}
