/*
 * Confirm-button handler that reports a dialog event to ResCollectManager with both flags true,
 * then dismisses and cancels the dialog it was built with.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.evmerel.theme.os.app.AlertDialog;

public class ConfirmDialogClickListener implements View.OnClickListener {

    public final ResCollectManager callback;
    public final AlertDialog dialog;

    public ConfirmDialogClickListener(ResCollectManager callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.callback.reportDialogEvent(true, true);
        this.dialog.dismiss();
        this.dialog.cancel();
    }
}
