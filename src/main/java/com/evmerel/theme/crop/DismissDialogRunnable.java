/*
 * When run, dismisses the image crop activity's loading dialog, and does nothing if that field is
 * null; unlike DismissShowingDialogRunnable, it does not check whether the dialog is showing.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.os.app.VDialogToolUtils;

public final class DismissDialogRunnable implements Runnable {
    public final ImageCropActivity activity;

    public DismissDialogRunnable(ImageCropActivity imageCropActivity) {
        this.activity = imageCropActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        VDialogToolUtils vDialogToolUtils = this.activity.loadingDialog;
        if (vDialogToolUtils != null) {
            vDialogToolUtils.dismiss();
        }
    }
}
