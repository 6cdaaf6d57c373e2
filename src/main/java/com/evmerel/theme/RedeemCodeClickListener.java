/*
 * Dialog button listener that asks the preview held by its IconCheckCallback2 to redeem code
 * resources, then reports the dialog click for that preview's theme item with codes 4 and 1.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class RedeemCodeClickListener implements DialogInterface.OnClickListener {
    public final IconCheckCallback2 dialog;

    public RedeemCodeClickListener(IconCheckCallback2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IconCheckCallback2 that = this.dialog;
        that.preview.redeemCodeResources();

        VivoDataReporter.getInstance().reportDialogResourceClickExpose(that.preview.themeItem, 4, 1);
    }
}
