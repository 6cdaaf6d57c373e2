/*
 * For key code 4, the Android back key, this listener reports CANCEL_FINISH to the manager's
 * callback if one is set. Returning false leaves the event unconsumed, so the dialog still handles
 * the back key itself.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ThemeDialogKeyListener implements DialogInterface.OnKeyListener {
    public final ThemeDialogManager dialog;

    public ThemeDialogKeyListener(ThemeDialogManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            DialogResultCallback targetActivity = this.dialog.callback;
            if (targetActivity != null) {
                targetActivity.onDialogResult(ThemeDialogManager.DialogResult.CANCEL_FINISH);
            }
        }

        return false;
    }
}
