/*
 * Handles the close button of the online-content dialog by turning off the show-online-content
 * preference and reporting ONLINE_CLOSE to the dialog manager's callback.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class OnlineCloseClickListener implements DialogInterface.OnClickListener {
    public final ThemeDialogManager dialogHelper;

    public OnlineCloseClickListener(ThemeDialogManager dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saved before the callback runs, so the callback already sees the flag off.
        SharedPrefUtils.saveShowOnlineContentDialog(false);
        DialogResultCallback callback = this.dialogHelper.callback;
        if (callback != null) {
            callback.onDialogResult(ThemeDialogManager.DialogResult.ONLINE_CLOSE);
        }
    }
}
