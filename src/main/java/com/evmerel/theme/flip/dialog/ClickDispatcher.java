/*
 * Pairs a wallpaper dialog with a kind and, on click, hands both the dialog and the clicked view
 * to that dialog's static confirm or cancel handler.
 */
package com.evmerel.theme.flip.dialog;

import android.view.View;

// Forwards the confirm (0) and cancel (1) button clicks of the wallpaper dialog
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final FlipWallpaperConfirmDialog dialog;

    public ClickDispatcher(FlipWallpaperConfirmDialog flipWallpaperConfirmDialog, int i) {
        this.kind = i;
        this.dialog = flipWallpaperConfirmDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FlipWallpaperConfirmDialog.onConfirmClick(this.dialog, view);
                return;
            // Any kind other than 0 is treated as cancel.
            default:
                FlipWallpaperConfirmDialog.onCancelClick(this.dialog, view);
                return;
        }
    }
}
