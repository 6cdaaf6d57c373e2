/*
 * Handles clicks in the pad crop presenter's dialogs with the same rules as the normal crop
 * listener. Types 0 and 2 apply only on the positive button (-1), type 1 follows its own rule
 * below, and other types select wallpaper type 3 before applying on the positive button.
 */
package com.evmerel.theme.crop.presenter;

import android.content.DialogInterface;

public final class PadCropDialogClickListener implements DialogInterface.OnClickListener {
    public final int dialogType;
    public final ImageCropPadPresenter presenter;

    public PadCropDialogClickListener(ImageCropPadPresenter presenter, int dialogType) {
        this.dialogType = dialogType;
        this.presenter = presenter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ImageCropPadPresenter presenter = this.presenter;
        switch (this.dialogType) {
            case 0:
                if (i == -1) {
                    presenter.doApply();
                }
                return;
            // Type 1 is the confirm dialog. It dismisses first, then applies on continue (0) only.
            case 1:
                dialogInterface.dismiss();
                if (i == 0) {
                    presenter.doApply();
                }
                return;
            case 2:
                if (i == -1) {
                    presenter.doApply();
                }
                return;
            default:
                if (i == -1) {
                    // Selecting type 3 first means doApply runs with it already set, and a click
                    // other than positive leaves the presenter's selection untouched.
                    presenter.setMWallpaperTypeSelect(3);
                    presenter.doApply();
                }
                return;
        }
    }
}
