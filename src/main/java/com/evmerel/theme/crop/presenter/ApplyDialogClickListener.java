/*
 * Handles dialog button clicks by forwarding a positive-button click to the fold presenter's
 * doApply. In the shown code every dialogType applies only on the positive button and ignores
 * other clicks.
 */
package com.evmerel.theme.crop.presenter;

import android.content.DialogInterface;

public final class ApplyDialogClickListener implements DialogInterface.OnClickListener {
    public final int dialogType;
    public final ImageCropFoldPresenter presenter;

    public ApplyDialogClickListener(ImageCropFoldPresenter presenter, int dialogType) {
        this.dialogType = dialogType;
        this.presenter = presenter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.dialogType) {
            case 0:
                // -1 is DialogInterface.BUTTON_POSITIVE, so negative or neutral clicks just
                // return.
                if (i == -1) {
                    this.presenter.doApply();
                }
                return;
            default:
                if (i == -1) {
                    this.presenter.doApply();
                }
                return;
        }
    }
}
