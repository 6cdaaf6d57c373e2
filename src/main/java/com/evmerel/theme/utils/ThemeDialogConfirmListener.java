/*
 * Shared click handler for a dialog's two buttons, with the positive flag set at construction
 * choosing the path.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class ThemeDialogConfirmListener implements DialogInterface.OnClickListener {
    public final ThemeDialogManager dialogManager;
    public final boolean positive;
    public final BookDownloadCallback callback;
    public final int dialogId;

    public ThemeDialogConfirmListener(ThemeDialogManager dialogManager, boolean positive, int dialogId, BookDownloadCallback callback) {
        this.dialogManager = dialogManager;
        this.positive = positive;
        this.dialogId = dialogId;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The static overseasFlag is set on every click, whichever button.
        ThemeDialogManager.overseasFlag = true;
        if (positive) {
            // Only the positive path marks this dialog id as shown.
            this.dialogManager.setDialogShowedValue(this.dialogId, true);
            // A per-call callback takes priority; the manager's callback hears MOBILE_CONTINUE
            // only when none was given. The negative path mirrors this with cancel and
            // DOWNLOAD_BOOKING.
            if (callback != null) {
                callback.confirm();
            } else if (this.dialogManager.callback != null) {
                this.dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
            }
        } else {
            if (callback != null) {
                callback.cancel();
            } else if (this.dialogManager.callback != null) {
                this.dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING);
            }
        }
    }
}
