/*
 * Back-key handler for the online content dialog. It dismisses the dialog, saves false through
 * saveShowOnlineContentDialog, reports ONLINE_CLOSE to the manager's callback and consumes the
 * key.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class OnlineDialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final ThemeDialogManager manager;

    public OnlineDialogBackKeyListener(ThemeDialogManager manager) {
        this.manager = manager;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Only the key code is checked, not the key action. Any other key returns false and passes
        // through.
        if (i != 4) {
            return false;
        }
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        SharedPrefUtils.saveShowOnlineContentDialog(false);
        DialogResultCallback dialogResultCallback = manager.callback;
        if (dialogResultCallback != null) {
            dialogResultCallback.onDialogResult(ThemeDialogManager.DialogResult.ONLINE_CLOSE);
        }
        return true;
    }
}
