/*
 * Dismisses the dialog on every key event, both key-down and key-up, and returns false so the
 * event is not reported as handled.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogDismissKeyListener2 implements DialogInterface.OnKeyListener {
    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        dialog.dismiss();
        return false;
    }
}
