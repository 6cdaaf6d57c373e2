/*
 * Dialog button listener that reports DIRECT_APPLICATION to the manager's callback. The callback
 * is dereferenced directly, so it must be set before the dialog can be clicked.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class DirectApplicationClickListener implements DialogInterface.OnClickListener {
    public final ThemeDialogManager dialogManager;

    public DirectApplicationClickListener(ThemeDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.DIRECT_APPLICATION);
    }
}
