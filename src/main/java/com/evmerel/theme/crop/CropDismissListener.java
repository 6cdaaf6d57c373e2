/*
 * When the dialog it is attached to is dismissed, forwards the stored position to the activity's
 * onItemClick, so dismissing acts as picking that item.
 */
package com.evmerel.theme.crop;

import android.content.DialogInterface;

public final class CropDismissListener implements DialogInterface.OnDismissListener {
    public final CropBaseNewActivity activity;
    public final int position;

    public CropDismissListener(CropBaseNewActivity cropBaseNewActivity, int i2) {
        this.activity = cropBaseNewActivity;
        // Captured once at creation and passed unchanged on every dismiss.
        this.position = i2;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        CropBaseNewActivity.Companion cropCompanion = CropBaseNewActivity.Companion;
        this.activity.onItemClick(this.position);
    }
}
