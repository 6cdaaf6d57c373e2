/*
 * Routes a dialog click either to an explicit ConfirmCallback or, when none was given, to the
 * ThemeDialogManager's result callback. Mode 0 and the dismiss case map to cancel() or
 * DOWNLOAD_BOOKING, and mode 1 maps to confirm() or MOBILE_CONTINUE. Modes 0 and 1 first report
 * the click as "cancel" or "down", while the dismiss case reports nothing. The ConfirmCallback has
 * priority, so the manager's callback is not notified when both exist.
 */
package com.evmerel.theme.utils;

import app.preview.callbacks.DialogResultListener;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

import java.util.Objects;

public final class EmptyViewClickListener implements DialogInterface.OnClickListener {
    // 0: cancel button, 1: download button, otherwise: dialog dismissed
    public final int mode;
    public final ThemeDialogManager dialogManager;
    /**
     * Optional; when it is non-null it takes the click instead of the manager's callback.
     */
    public final ThemeDialogManager.ConfirmCallback callback;

    public EmptyViewClickListener(ThemeDialogManager manager, ThemeDialogManager.ConfirmCallback callback, int i) {
        this.mode = i;
        this.dialogManager = manager;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                ThemeDialogManager dialogManager = this.dialogManager;
                ThemeDialogManager.ConfirmCallback callback = this.callback;
                // A null manager throws here, before the click is reported, even if a
                // ConfirmCallback alone could have handled it.
                Objects.requireNonNull(dialogManager);
                VivoDataReporter.getInstance().reportTrafficDlgClick("cancel");
                if (callback != null) {
                    callback.cancel();
                    return;
                }
                DialogResultCallback dialogResultListener = dialogManager.callback;
                if (dialogResultListener != null) {
                    // Cancel without a ConfirmCallback yields DOWNLOAD_BOOKING, the same result
                    // the dismiss case sends.
                    dialogResultListener.onDialogResult(ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING);
                    return;
                }
                return;
            }
            case 1: {
                ThemeDialogManager dialogManager = this.dialogManager;
                ThemeDialogManager.ConfirmCallback callback = this.callback;
                Objects.requireNonNull(dialogManager);
                VivoDataReporter.getInstance().reportTrafficDlgClick("down");
                if (callback != null) {
                    callback.confirm();
                    return;
                }
                DialogResultCallback dialogResultListener = dialogManager.callback;
                if (dialogResultListener != null) {
                    dialogResultListener.onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
                    return;
                }
                return;
            }
            // Covers any mode other than 0 or 1; the routing matches cancel but skips the report,
            // so dismissals are not counted as cancel clicks.
            default: {
                ThemeDialogManager dialogManager = this.dialogManager;
                ThemeDialogManager.ConfirmCallback callback = this.callback;
                Objects.requireNonNull(dialogManager);
                if (callback != null) {
                    callback.cancel();
                    return;
                }
                DialogResultCallback dialogResultListener = dialogManager.callback;
                if (dialogResultListener != null) {
                    dialogResultListener.onDialogResult(ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING);
                    return;
                }
                return;
            }
        }
    }
}
