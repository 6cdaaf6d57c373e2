/*
 * Key listener for a dialog that acts on release of the back key. It dismisses the dialog, cancels
 * the attached download task and reports MOBILE_CANCEL to the manager's result callback. Nothing
 * happens unless the manager has a callback set.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyCancelListener implements DialogInterface.OnKeyListener {
    public final ThemeDialogManager manager;
    public final BookDownloadCallback cancelTask;

    public BackKeyCancelListener(ThemeDialogManager manager, BookDownloadCallback cancelTask) {
        this.manager = manager;
        this.cancelTask = cancelTask;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        ThemeDialogManager themeDialogManager = this.manager;
        // getClass acts only as a null check here: a null manager throws before any key is
        // inspected.
        themeDialogManager.getClass();
        // Key code 4 is the back key and action 1 is key up, so the press is ignored and the work
        // runs once per release.
        if (keyCode == 4 && event.getAction() == 1 && themeDialogManager.callback != null) {
            dialog.dismiss();
            BookDownloadCallback bookDownloadCallback = this.cancelTask;
            if (bookDownloadCallback != null) {
                bookDownloadCallback.cancel();
            }

            // The callback is read and null-checked again because dismiss and cancel run in
            // between.
            DialogResultCallback dialogResultCallback = themeDialogManager.callback;
            if (dialogResultCallback != null) {
                dialogResultCallback.onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CANCEL);
            }
        }

        // Returns false even after handling, so the dialog's default key processing still runs.
        return false;
    }
}
