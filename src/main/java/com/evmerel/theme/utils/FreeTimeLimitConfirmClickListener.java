/*
 * Confirm-button listener for the member confirmation dialog held by a ConfigState. It reports the
 * click, notifies the confirmation listener when one is set, and dismisses the dialog last, so the
 * dialog closes even when there is no listener.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class FreeTimeLimitConfirmClickListener implements DialogInterface.OnClickListener {
    public final ConfigState dialogHolder;

    public FreeTimeLimitConfirmClickListener(ConfigState dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(5, 6);
        if (dialogHolder.confirmationClickListener != null) {
            dialogHolder.confirmationClickListener.onNewEquipmentMemberConfirmationOkClick();
        }
        dialogHolder.memberConfirmationDialog.dismiss();
    }
}
