/*
 * Adapts the dialog result callback to CropTransferActivity: each result is handed, along with the
 * activity this listener was built for, to the activity's static onDialogResult2.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;

public final class CropTransferDialogResultListener implements DialogResultCallback {
    public final CropTransferActivity activity;

    public CropTransferDialogResultListener(CropTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        CropTransferActivity.onDialogResult2(this.activity, result);
    }
}
