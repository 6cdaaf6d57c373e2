/*
 * Cancels the dialog held in a ThemeExchanger's exchangeDialog field when a back-key event reaches
 * the dialog this listener is set on.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    public final ThemeExchanger dialogHolder;

    public BackKeyDismissListener(ThemeExchanger dialogHolder) {
        this.dialogHolder = dialogHolder;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dialog exchangeDialog = dialogHolder.exchangeDialog;
            if (exchangeDialog != null) {
                exchangeDialog.cancel();
            }
        }
        // Returning false leaves the event unconsumed, so the dialog's own back handling still
        // runs.
        return false;
    }
}
