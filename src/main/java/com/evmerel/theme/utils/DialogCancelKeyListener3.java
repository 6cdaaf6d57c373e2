/*
 * Dialog key listener that tells the owner's confirmation listener the user cancelled when Back is
 * pressed.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogCancelKeyListener3 implements DialogInterface.OnKeyListener {

    public final ConfigState owner;

    public DialogCancelKeyListener3(ConfigState owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (owner.confirmationClickListener != null) {
                owner.confirmationClickListener.onCancel();
            }
        }
        // Returning false leaves the key unconsumed, so the dialog's own Back handling still runs
        // after the notification.
        return false;
    }
}
