/*
 * Dialog button handler that turns online content on. It records that the online-content prompt
 * should not be shown again, saves the online switch as on, and then tells the owning
 * ThemeDialogManager's callback, if one is set, that the result is ONLINE_OPEN.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import app.account.BusinessAbilityHelper;

public final class OnlineSwitchClickListener implements DialogInterface.OnClickListener {
    public final ThemeDialogManager dialog;

    public OnlineSwitchClickListener(ThemeDialogManager themeDialogManager) {
        this.dialog = themeDialogManager;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Both preferences are written before the callback runs, so the callback already sees the
        // switch as on.
        SharedPrefUtils.saveShowOnlineContentDialog(false);
        BusinessAbilityHelper.saveOnlineSwitchState(true);
        if (this.dialog.callback != null) {
            this.dialog.callback.onDialogResult(ThemeDialogManager.DialogResult.ONLINE_OPEN);
        }
    }
}
