/*
 * Dialog button listener that forwards a click to the dialog manager's result callback as
 * CANCLE_JUMP_LOCAL; with no callback set, the click does nothing.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class DialogCancelClickListener2 implements DialogInterface.OnClickListener {

    public final ThemeDialogManager dialogHolder;

    public DialogCancelClickListener2(ThemeDialogManager holder) {
        this.dialogHolder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogResultCallback callback = this.dialogHolder.callback;
        if (callback != null) {
            callback.onDialogResult(ThemeDialogManager.DialogResult.CANCLE_JUMP_LOCAL);
        }
    }
}
