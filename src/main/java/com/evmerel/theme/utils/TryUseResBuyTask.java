/*
 * Dismisses the dialog on any key event, both down and up. It returns false, so the key is not
 * consumed.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class TryUseResBuyTask implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        dialogInterface.dismiss();
        return false;
    }
}
