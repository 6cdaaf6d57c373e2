/*
 * Dialog button handler that behaves exactly like CancelDiyReportDialogListener: it reports
 * "cancel" under code 1016, then dismisses the dialog.
 */
package com.evmerel.theme.pay.payment;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.DataGatherUtils;

public final class CancelDiyReportListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DataGatherUtils.reportDiyCfrom(1016, "cancel");
        dialogInterface.dismiss();
    }
}
