/*
 * Runs a wallpaper bind check for CropTransferActivity in two steps chosen by kind. Kind 0 waits
 * for any loading dialog that is showing and then sets up kind 1. Kind 1 builds the wallpaper info
 * from the path and passes it to the selector's checkWallpaperBindRelation.
 */
package com.evmerel.theme.crop;

import android.app.Dialog;

import app.wallpaper.select.WallpaperCropForEditSelector;

public final class CropTransferTask implements Runnable {
    public final int kind;
    public final CropTransferActivity activity;
    public final WallpaperCropForEditSelector callback;
    public final String path;

    public CropTransferTask(int i, CropTransferActivity denyCallback, WallpaperCropForEditSelector value, String it) {
        this.kind = i;
        this.activity = denyCallback;
        this.callback = value;
        this.path = it;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CropTransferActivity hand = this.activity;
                WallpaperCropForEditSelector checkCallback = this.callback;
                String path = this.path;
                int i2 = CropTransferActivity.NO_FLAG;
                hand.getClass();
                Runnable tempRunnable = new CropTransferTask(1, hand, checkCallback, path);
                Dialog mLoadingDialog = hand.mLoadingDialog;
                // With no dialog, or a hidden one, kind 1 goes straight to runOnUiThread.
                // Otherwise it is given to a dismiss listener, which is attached before dismiss()
                // so it is in place when the dismissal fires.
                if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
                    hand.runOnUiThread(tempRunnable);
                    return;
                } else {
                    hand.mLoadingDialog.setOnDismissListener(new CropTransferDismissListener(hand, tempRunnable));
                    hand.mLoadingDialog.dismiss();
                    return;
                }
            }
            default: {
                WallpaperCropForEditSelector cb = this.callback;
                String path1 = this.path;
                int i3 = CropTransferActivity.NO_FLAG;
                cb.checkWallpaperBindRelation(this.activity.buildWallpaperInfo(path1));
                return;
            }
        }
    }
}
