/*
 * Adapts the dialog result callback to CropTransferActivity by passing every result, with the
 * stored activity, to the static onDialogResult2.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;

public final class CropTransferResultListener implements DialogResultCallback {
    public final CropTransferActivity activity;

    public CropTransferResultListener(CropTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        CropTransferActivity.onDialogResult2(this.activity, result);
    }
}
