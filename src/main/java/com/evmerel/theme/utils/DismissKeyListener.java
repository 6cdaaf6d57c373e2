/*
 * Dismisses the receiving dialog on every key event it gets, presses and releases alike.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DismissKeyListener implements DialogInterface.OnKeyListener {

    /**
     * 任意按键都会关闭dialog
     */
    @Override
    public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
        di.dismiss();
        // Returning false leaves the event unconsumed, so other key handling still runs after the
        // dismiss.
        return false;
    }

}
