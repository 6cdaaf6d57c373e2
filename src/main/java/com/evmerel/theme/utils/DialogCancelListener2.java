/*
 * Cancels the host ThemeExchanger's exchangeDialog when a dialog button is clicked, reading the
 * field at click time and doing nothing if it is null.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener2 implements DialogInterface.OnClickListener {
    public final ThemeExchanger mHost;

    public DialogCancelListener2(ThemeExchanger themeExchanger) {
        this.mHost = themeExchanger;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        Dialog dialog = this.mHost.exchangeDialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
