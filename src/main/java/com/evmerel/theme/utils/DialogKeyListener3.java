/*
 * Back-key handler for a ThemeDialogManager dialog. It dismisses the dialog and then either
 * cancels through the given confirm callback or reports DOWNLOAD_BOOKING to the manager.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener3 implements DialogInterface.OnKeyListener {
    public final ThemeDialogManager.ConfirmCallback callback;
    public final ThemeDialogManager manager;

    public DialogKeyListener3(ThemeDialogManager manager, ThemeDialogManager.ConfirmCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        ThemeDialogManager dialogManager = this.manager;
        ThemeDialogManager.ConfirmCallback confirmCallback = this.callback;
        // It acts only on key release, so one press triggers once. It also acts only while the
        // manager's callback is set; otherwise the key passes through untouched.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP &&
                dialogManager.callback != null) {
                dialog.dismiss();
                // A confirm callback given at construction takes priority over the manager's
                // result.
                if (confirmCallback != null) {
                    confirmCallback.cancel();
                } else {
                    dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING);
                }
        }
        // Always returns false, so the event is not consumed and the dialog's default key handling
        // still runs.
        return false;
    }
}
