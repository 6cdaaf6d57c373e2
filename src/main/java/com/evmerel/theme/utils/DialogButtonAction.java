/*
 * Handles a dialog button click in one of two ways, chosen by which constructor built it: mode 0
 * holds any target and mode 1 holds a ThemeDialogManager. In mode 0 a true flag finishes the
 * target if it is an Activity and cancels the try-use notification for the bought item's category.
 * A preview target gets showH5ToastAndSetResult whatever the flag is. In mode 1 a true flag
 * reports CANCEL_FINISH to the manager's callback when one is set, and a false flag does nothing.
 */
package com.evmerel.theme.utils;

import app.preview.callbacks.DialogResultListener;

import android.app.Activity;
import android.content.DialogInterface;

import com.evmerel.theme.ImmersionResBasePreview;

import java.util.Objects;

import app.tryuse.notify.TryUseNotificationManager;

public final class DialogButtonAction implements DialogInterface.OnClickListener {

    /**
     * Only the constructors set this, to 0 or 1; any value other than 0 takes the manager branch,
     * which casts target to ThemeDialogManager.
     */
    public final int mode;
    public final Object target;
    public final boolean flag;

    public DialogButtonAction(boolean flag, Object target) {
        this.mode = 0;
        this.flag = flag;
        this.target = target;
    }

    public DialogButtonAction(ThemeDialogManager themeDialogManager, boolean flag) {
        this.mode = 1;
        this.target = themeDialogManager;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                boolean flag = this.flag;
                Object target = this.target;
                if (flag && target instanceof Activity) {
                    ((Activity) target).finish();
                }
                // Runs whatever the flag is, and comes after finish() when both apply.
                if (target instanceof ImmersionResBasePreview) {
                    ((ImmersionResBasePreview) target).showH5ToastAndSetResult();
                }
                if (flag) {
                    // Reads the static ThemeDialogManager.resBoughtItem, which must be non-null
                    // whenever a click arrives with flag true.
                    TryUseNotificationManager.getInstance().canelNotification(ThemeDialogManager.resBoughtItem.getCategory());
                    return;
                }
                return;
            }
            default: {
                ThemeDialogManager themeDialogManager = (ThemeDialogManager) this.target;
                boolean flag = this.flag;
                // A null manager throws NullPointerException here, before the flag is checked.
                Objects.requireNonNull(themeDialogManager);
                if (flag) {
                    DialogResultCallback dialogResultListener = themeDialogManager.callback;
                    if (dialogResultListener != null) {
                        dialogResultListener.onDialogResult(ThemeDialogManager.DialogResult.CANCEL_FINISH);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
