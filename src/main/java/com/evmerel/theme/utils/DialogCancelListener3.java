/*
 * On any button click, cancels the host's exchangeDialog if it exists, ignoring both the dialog
 * passed in and which button was pressed.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener3 implements DialogInterface.OnClickListener {

    public DialogCancelListener3(ThemeExchanger host) {
        this.host = host;
    }
    public final ThemeExchanger host;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Dialog exchangeDialog = host.exchangeDialog;
        if (exchangeDialog != null) {
            exchangeDialog.cancel();
        }
    }
}
