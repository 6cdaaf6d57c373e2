/*
 * Dialog callback for a got-it prompt tied to a ThemeDialogManager: key presses close the prompt,
 * and the positive button reports the result.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.privacy.DialogClickCallback;

public final class GotItDialogListener implements DialogClickCallback {
    public final ThemeDialogManager dialogManager;

    public GotItDialogListener(ThemeDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public boolean onKeyListener(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every key event, down or up and of any key, dismisses the dialog.
        dialog.dismiss();
        return false;
    }

    @Override
    public void onPositiveButtonClick() {
        // Reports USER_GOT_IT only when a callback is set; this method does not dismiss the dialog
        // itself.
        ThemeDialogManager dialogManager = this.dialogManager;
        if (dialogManager.callback != null) {
            dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.USER_GOT_IT);
        }
    }

}
