/*
 * When the dialog is dismissed, removes the given VipRetainDialogManager from the
 * CountdownTimerSingleton callbacks, so the countdown no longer calls it.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final VipRetainDialogManager callback;

    public DialogDismissListener(VipRetainDialogManager callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        CountdownTimerSingleton.getInstance().unRegisterCallBack(callback);
    }
}
