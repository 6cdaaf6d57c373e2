/*
 * On the back key, reports MOBILE_CANCEL to the manager's callback and clears the dialog-shown
 * flag stored under showKey.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class MobileCancelKeyListener implements DialogInterface.OnKeyListener {
    public final ThemeDialogManager dialogHost;
    public final int showKey;

    public MobileCancelKeyListener(ThemeDialogManager themeDialogManager, int showKey) {
        this.dialogHost = themeDialogManager;
        this.showKey = showKey;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        ThemeDialogManager themeDialogManager = this.dialogHost;
        // There is no ACTION_DOWN check here, unlike CancelFinishKeyListener, so the press and the
        // release of one back key each report.
        if (keyCode == 4) {
            if (themeDialogManager.callback != null) {
                themeDialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CANCEL);
                // The flag is cleared only when a callback exists. False is returned either way,
                // so the dialog still handles the key.
                themeDialogManager.setDialogShowedValue(this.showKey, false);
            }
            return false;
        }
        return false;
    }
}
