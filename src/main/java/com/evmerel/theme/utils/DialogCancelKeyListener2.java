/*
 * For key code 4, cancels whatever dialog ThemeExchanger's exchangeDialog field holds at that
 * moment, which need not be the dialog that delivered the key.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogCancelKeyListener2 implements DialogInterface.OnKeyListener {
    public final ThemeExchanger dialogHolder;

    public DialogCancelKeyListener2(ThemeExchanger dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (4 != keyCode) {
            return false;
        } else {
            // The dialog is read at key time, and both the press and the release of the key reach
            // this branch; returning false never consumes the event.
            Dialog currentDialog = dialogHolder.exchangeDialog;
            if (currentDialog != null) {
                currentDialog.cancel();
            }
            return false;
        }
    }
}
