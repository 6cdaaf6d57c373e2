/*
 * Handles clicks in the normal crop presenter's dialogs, with dialogType picking the rule. Types 0
 * and 2 apply on the positive button. Type 1 follows its own rule below. Any other type selects
 * wallpaper type 3 and then applies on the positive button. Clicks that match no rule return
 * without further action.
 */
package com.evmerel.theme.crop.presenter;

import android.content.DialogInterface;

public final class ImageCropDialogClickListener implements DialogInterface.OnClickListener {
    public final int dialogType;
    public final ImageCropNormalPresenter presenter;

    public ImageCropDialogClickListener(ImageCropNormalPresenter presenter, int dialogType) {
        this.dialogType = dialogType;
        this.presenter = presenter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ImageCropNormalPresenter presenter = this.presenter;
        switch (this.dialogType) {
            case 0:
                if (i == -1) {
                    presenter.doApply();
                }
                return;
            // Type 1 is the confirm dialog. It always dismisses, and only continue (0) applies.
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
                    // Type 3 is set before doApply so it is already selected when the apply
                    // starts, and a non-positive click leaves the selection unchanged.
                    presenter.setMWallpaperTypeSelect(3);
                    presenter.doApply();
                }
                return;
        }
    }
}
