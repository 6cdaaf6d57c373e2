/*
 * Cancels the owning ThemeExchanger's exchange dialog on a button click. The dialog is read at
 * click time, and a null dialog is skipped.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final ThemeExchanger owner;

    public DialogCancelListener(ThemeExchanger themeExchanger) {
        this.owner = themeExchanger;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Dialog exchangeDialog = this.owner.exchangeDialog;
        if (exchangeDialog != null) {
            exchangeDialog.cancel();
        }
    }
}
