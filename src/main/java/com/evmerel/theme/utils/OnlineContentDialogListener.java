/*
 * Dialog button handler that saves the show-online-content-dialog preference as false. When the
 * owning ThemeDialogManager has a result callback, it also reports ONLINE_CLOSE to it.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class OnlineContentDialogListener implements DialogInterface.OnClickListener {
    public final ThemeDialogManager owner;

    public OnlineContentDialogListener(ThemeDialogManager themeDialogManager) {
        this.owner = themeDialogManager;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SharedPrefUtils.saveShowOnlineContentDialog(false);
        // The callback is read from the owner at click time, so a callback set after construction
        // is still used.
        DialogResultCallback dialogResultCallback = this.owner.callback;
        if (dialogResultCallback != null) {
            dialogResultCallback.onDialogResult(ThemeDialogManager.DialogResult.ONLINE_CLOSE);
        }
    }
}
