/*
 * Dialog key listener that cancels the owner's exchange dialog when key code 4, the back key,
 * arrives.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    public final ThemeExchanger owner;

    public DialogBackKeyListener(ThemeExchanger owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            Dialog dialog = this.owner.exchangeDialog;
            if (dialog != null) {
                dialog.cancel();
            }
        }

        // Returns false, so the event is not consumed and the dialog's default key handling still
        // runs.
        return false;
    }
}
