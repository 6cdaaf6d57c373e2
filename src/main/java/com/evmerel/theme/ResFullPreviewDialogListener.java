/*
 * Handles a dialog button by closing the dialog and starting to apply the full preview's resource
 * with the fullScreen flag fixed at construction.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

public class ResFullPreviewDialogListener implements DialogInterface.OnClickListener {
    public final ResFullPreview preview;
    public final boolean fullScreen;

    public ResFullPreviewDialogListener(ResFullPreview resFullPreview, boolean z) {
        this.preview = resFullPreview;
        this.fullScreen = z;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int view) {
        // The dialog is dismissed before startApplyRes, whatever button index arrives.
        dialogInterface.dismiss();
        ResFullPreview resFullPreview = this.preview;
        boolean z = this.fullScreen;
        resFullPreview.startApplyRes(z);
    }
}
