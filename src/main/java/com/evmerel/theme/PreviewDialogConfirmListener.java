/*
 * Confirm-button listener that closes the dialog, then starts applying the resource with the three
 * flags fixed at construction.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

public final class PreviewDialogConfirmListener implements DialogInterface.OnClickListener {

    public final ImmersionResBasePreview preview;

    public final boolean secondFlag;

    public final boolean thirdFlag;

    public final boolean firstFlag;

    public PreviewDialogConfirmListener(ImmersionResBasePreview preview, boolean firstFlagArg, boolean secondFlagArg, boolean thirdFlagArg) {
        this.preview = preview;
        this.firstFlag = firstFlagArg;
        this.secondFlag = secondFlagArg;
        this.thirdFlag = thirdFlagArg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the apply starts; the flags go over in first, second, third
        // order.
        dialog.dismiss();
        preview.reallyStartApplyRes(firstFlag, secondFlag, thirdFlag);
    }
}
