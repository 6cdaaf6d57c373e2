/*
 * Key listener that reports a Back press to the dialog manager's callback as CANCEL_FINISH,
 * without consuming the key.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogCancelKeyListener implements DialogInterface.OnKeyListener {
    public DialogCancelKeyListener(ThemeDialogManager manager) {
        super();
        host = manager;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && host.callback != null) {
            // Back arrives as a down and an up event, so reacting only to the down event reports
            // each press once.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                host.callback.onDialogResult(ThemeDialogManager.DialogResult.CANCEL_FINISH);
            }
        }

        // False leaves Back to the dialog's own default handling.
        return false;
    }

    public final ThemeDialogManager host;
}
