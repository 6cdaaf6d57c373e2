/*
 * Dialog button handler for the full preview. It dismisses the dialog, then starts the resource
 * apply with the refresh flag given at construction.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

public final class FullPreviewDialogClickListener implements DialogInterface.OnClickListener {
    public final ResFullPreview fullPreview;
    public final boolean refreshAfterSwitch;

    public FullPreviewDialogClickListener(ResFullPreview resFullPreview, boolean z4) {
        this.fullPreview = resFullPreview;
        this.refreshAfterSwitch = z4;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i5) {
        // The button index is not checked, so any button using this listener starts the apply.
        dialogInterface.dismiss();
        int i6 = ResFullPreview.payOrderErrorCount;
        this.fullPreview.startApplyRes(this.refreshAfterSwitch);
    }
}
