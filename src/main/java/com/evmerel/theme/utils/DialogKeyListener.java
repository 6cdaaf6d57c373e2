package com.evmerel.theme.utils;


import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 键盘的监听器
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Shared by the permission dialogs: Back is consumed, so only their buttons close them, as
     * with the untracked variant that is not cancelable.
     */
    public static final DialogInterface.OnKeyListener themeKeyListener = (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK;

    public final ThemeDialogManager dialogManager;

    public DialogKeyListener(ThemeDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        ThemeDialogManager dialogManager = this.dialogManager;
        // Back reports CANCEL_FINISH when a callback exists. Returning false leaves the key
        // unconsumed, so the default Back handling still applies to the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogResultCallback callback = dialogManager.callback;
            if (callback != null) {
                callback.onDialogResult(ThemeDialogManager.DialogResult.CANCEL_FINISH);
                return false;
            }
            return false;
        }
        return false;
    }
}
