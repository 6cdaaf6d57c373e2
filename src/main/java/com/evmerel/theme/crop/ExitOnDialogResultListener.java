/*
 * Ends the image crop activity through CropCommonUtils.delayExit whichever dialog button is
 * pressed. The negative and positive handlers behave the same and ignore their string arguments.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.rich.payment.utils.DialogConfirmListener;

public final class ExitOnDialogResultListener implements DialogConfirmListener {
    public final ImageCropActivity activity;

    public ExitOnDialogResultListener(ImageCropActivity imageCropActivity) {
        this.activity = imageCropActivity;
    }

    @Override // com.evmerel.theme.rich.payment.utils.DialogConfirmListener
    public void onDialogNegativeClick(String str) {
        CropCommonUtils.delayExit(this.activity);
    }

    @Override // com.evmerel.theme.rich.payment.utils.DialogConfirmListener
    public void onDialogPositiveClick(String str, String str2) {
        CropCommonUtils.delayExit(this.activity);
    }
}
