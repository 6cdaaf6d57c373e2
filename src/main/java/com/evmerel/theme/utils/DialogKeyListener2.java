/*
 * Handles the back key on dialogs held by a ThemeDialogManager, with kind choosing which dialog is
 * handled and which DialogResult is reported. Every branch returns false, so the dialog's own key
 * handling still runs afterwards.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener2 implements DialogInterface.OnKeyListener {
    /**
     * 0 handles userAgreementDialog, 1 handles userInstructionsNewDialog, and any other value only
     * reports BACK_CLOSE_PUSH.
     */
    public final int kind;

    public final ThemeDialogManager dialogHolder;

    public DialogKeyListener2(ThemeDialogManager themeDialogManager, int i) {
        this.kind = i;
        this.dialogHolder = themeDialogManager;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN; with no callback set,
                // the dialog is not dismissed here.
                if (i == 4) {
                    ThemeDialogManager themeDialogManager = this.dialogHolder;
                    if (themeDialogManager.callback != null && keyEvent.getAction() == 0) {
                        themeDialogManager.userAgreementDialog.dismiss();
                        themeDialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.PERMISSION_DISAGREE);
                    }
                }
                return false;
            case 1:
                ThemeDialogManager themeDialogManager2 = this.dialogHolder;
                // Here the dialog is dismissed on back down even without a callback; only the
                // report needs one.
                if (i == 4 && keyEvent.getAction() == 0) {
                    themeDialogManager2.userInstructionsNewDialog.dismiss();
                    DialogResultCallback dialogResultCallback = themeDialogManager2.callback;
                    if (dialogResultCallback != null) {
                        dialogResultCallback.onDialogResult(ThemeDialogManager.DialogResult.PERMISSION_KNOW);
                    }
                }
                return false;
            default:
                // This branch does not check the key action, so both the down and the up event of
                // one press report BACK_CLOSE_PUSH.
                if (i == 4) {
                    ThemeDialogManager themeDialogManager3 = this.dialogHolder;
                    DialogResultCallback dialogResultCallback2 = themeDialogManager3.callback;
                    if (dialogResultCallback2 != null) {
                        dialogResultCallback2.onDialogResult(ThemeDialogManager.DialogResult.BACK_CLOSE_PUSH);
                    }
                }
                return false;
        }
    }
}
