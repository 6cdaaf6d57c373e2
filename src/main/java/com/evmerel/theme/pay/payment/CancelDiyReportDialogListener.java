/*
 * Dialog button handler that reports a "cancel" event under code 1016 and then dismisses the
 * dialog.
 */
package com.evmerel.theme.pay.payment;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.DataGatherUtils;

public final class CancelDiyReportDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DataGatherUtils.reportDiyCfrom(1016, "cancel");
        dialogInterface.dismiss();
    }
}
