/*
 * Dialog key listener that consumes Back and Home presses by returning true, so the dialog ignores
 * them; every other key returns false and is handled normally.
 */
package com.evmerel.theme.rich.payment.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 拦截返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return false;
    }
}
