/*
 * On the back key, reports CANCEL_FINISH to the manager's callback and records a disagree event
 * for the user instructions dialog.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evmerel.theme.DataGather.DataGatherUtils;

public final class CancelFinishKeyListener implements DialogInterface.OnKeyListener {
    public final ThemeDialogManager dialogHost;

    public CancelFinishKeyListener(ThemeDialogManager themeDialogManager) {
        this.dialogHost = themeDialogManager;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK.
        if (keyCode == 4) {
            ThemeDialogManager themeDialogManager = this.dialogHost;
            // Action 0 is ACTION_DOWN, so releasing the same key press does not report a second
            // time.
            if (themeDialogManager.callback != null && keyEvent.getAction() == 0) {
                themeDialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.CANCEL_FINISH);
                DataGatherUtils.reportDisagreeUserInstructionsDialog(0);
            }
        }
        // Returning false leaves the key unconsumed, so the dialog's default back handling still
        // runs.
        return false;
    }
}
