/*
 * Turns any button click into a CANCEL_FINISH result on the owning ThemeDialogManager's callback.
 * The callback is read at click time, so one set after construction is still used.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class CancelFinishClickListener implements DialogInterface.OnClickListener {
    public final ThemeDialogManager owner;

    public CancelFinishClickListener(ThemeDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.callback != null) {
            owner.callback.onDialogResult(ThemeDialogManager.DialogResult.CANCEL_FINISH);
        }
    }
}
