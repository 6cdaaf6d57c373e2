/*
 * Runs one small deferred job on a single payload, chosen by kind. Kind 0 handles going back from
 * image choice and closes the crop transfer screen. Kind 1 deletes other temporary files for a
 * path. Any other kind makes the video crop screen behind a result listener exit without success.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.utils.ThemeFileUtils;

public final class CropTaskRunnable3 implements Runnable {
    public final int kind;

    public final Object payload;

    public CropTaskRunnable3(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CropTransferActivity activity = (CropTransferActivity) this.payload;
                // The back handling gets the screen's mFrom origin and true, and runs before
                // finish() while the screen is still open.
                CropCommonUtils.dealImageChooseIsBack(activity, activity.mFrom, true);
                activity.finish();
                break;
            case 1:
                String tempPath = (String) this.payload;
                int DEFAULT_INIT_FLAG = ImageCropActivity.DEFAULT_VALUE;
                ThemeFileUtils.deleteOtherTempFile(tempPath);
                break;
            default:
                VideoCropApplyResultListener videoCropApplyResultListener = (VideoCropApplyResultListener) this.payload;
                videoCropApplyResultListener.getClass();
                int DEFAULT_INIT_FLAG2 = VideoCropActivity.DEFAULT_VALUE;
                VideoCropActivity videoCropActivity = videoCropApplyResultListener.activity;
                // false makes the screen exit as a failure, where the confirm click in
                // VideoCropClickListener passes true.
                videoCropActivity.exitWithResult(false);
                break;
        }
    }

}
