/*
 * Pauses crop video playback when the dialog appears, with one exception: if the saved-dialog flag
 * is set, the flag is cleared instead and playback is left alone.
 */
package com.evmerel.theme.crop.utils;

import android.content.DialogInterface;

public final class CropVideoShowListener implements DialogInterface.OnShowListener {
    public final CropVideoHelper helper;

    public CropVideoShowListener(CropVideoHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        if (this.helper.getSavedDialogShown()) {
            this.helper.setSavedDialogShown(false);
        } else {
            this.helper.onPause();
        }
    }
}
