/*
 * Cancel handler for the member confirmation dialog held by ConfigState: it reports the click,
 * tells the optional listener, then dismisses the dialog.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class FreeTimeLimitCancelListener implements DialogInterface.OnClickListener {
    public final ConfigState dialogHolder;

    public FreeTimeLimitCancelListener(ConfigState vipDialogUtils) {
        this.dialogHolder = vipDialogUtils;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(5, 5);
        NewEquipmentMemberListener newEquipmentMemberListener = this.dialogHolder.confirmationClickListener;
        if (newEquipmentMemberListener != null) {
            newEquipmentMemberListener.onCancel();
        }
        // Dismissal happens whether or not a listener is set, and only after that listener's
        // onCancel has run.
        this.dialogHolder.memberConfirmationDialog.dismiss();
    }
}
