/*
 * Dialog confirm listener that leaves VideoCropActivity through CropCommonUtils.delayExit
 * whichever button is pressed. The strings passed with either click are ignored.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.rich.payment.utils.DialogConfirmListener;

public final class VideoCropDialogCallback implements DialogConfirmListener {
    public final VideoCropActivity activity;

    public VideoCropDialogCallback(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmerel.theme.rich.payment.utils.DialogConfirmListener
    public void onDialogNegativeClick(String str) {
        CropCommonUtils.delayExit(this.activity);
    }

    @Override // com.evmerel.theme.rich.payment.utils.DialogConfirmListener
    public void onDialogPositiveClick(String str, String str2) {
        // The positive click takes the same delayed exit path as the negative one.
        CropCommonUtils.delayExit(this.activity);
    }
}
