/*
 * Cancel button handler for a ThemeDialogManager dialog. With cancelFinish true it reports
 * CANCEL_FINISH to the manager's callback when one is set; with false it reports nothing.
 */
package com.evmerel.theme.utils;


import android.content.DialogInterface;

/**
 * 取消按钮的监听器
 */
public final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    public final boolean cancelFinish;
    public final ThemeDialogManager dialogManager;

    public DialogCancelClickListener(ThemeDialogManager dialogManager, boolean cancelFinish) {
        this.dialogManager = dialogManager;
        this.cancelFinish = cancelFinish;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ThemeDialogManager dialogManager = this.dialogManager;
        if (this.cancelFinish) {
            DialogResultCallback callback = dialogManager.callback;
            if (callback != null) {
                callback.onDialogResult(ThemeDialogManager.DialogResult.CANCEL_FINISH);
                return;
            }
            return;
        }
        // getClass() only makes a null manager throw NullPointerException; no result is sent in
        // this branch.
        dialogManager.getClass();
    }
}
