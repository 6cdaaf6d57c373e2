/*
 * Dismisses the image crop activity's loading dialog only when the wrapper exists, its inner
 * dialog exists and that dialog is showing; otherwise it returns without acting.
 */
package com.evmerel.theme.crop;

public final class DismissShowingDialogRunnable implements Runnable {
    public final ImageCropActivity activity;

    public DismissShowingDialogRunnable(ImageCropActivity imageCropActivity) {
        this.activity = imageCropActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        ImageCropActivity imageCropActivity = this.activity;
        // The checks short-circuit, so getDialog() is never called on a null wrapper and
        // isShowing() never on a null dialog.
        if (imageCropActivity.loadingDialog == null || imageCropActivity.loadingDialog.getDialog() == null || !imageCropActivity.loadingDialog.getDialog().isShowing()) {
            return;
        }
        imageCropActivity.loadingDialog.dismiss();
    }
}
