/*
 * Click handler whose behavior is chosen by buttonId, and payload's type depends on that id. Ids 0
 * and 1 expect a String used as the report tag. Id 0 reports "1", then either dismisses and shows
 * the close-night-mode dialog in night mode, or returns DIRECT_APPLICATION. Id 1 reports "2" and
 * returns DIRECT_DWONLOAD. Any other id treats payload as a ConfirmCallback, which may be null.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class ThemeDialogButtonListener implements DialogInterface.OnClickListener {
    public final int buttonId;
    public final Object payload;
    public final int dialogIndex;

    public final ThemeDialogManager dialogManager;

    public ThemeDialogButtonListener(ThemeDialogManager dialogManager, int index, Object p, int buttonId) {
        this.buttonId = buttonId;
        this.dialogManager = dialogManager;
        this.dialogIndex = index;
        this.payload = p;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (buttonId) {
            case 0:
                VivoDataReporter.getInstance().incompleteBouncedCliCk(dialogIndex, (String) payload, "1");
                if (ThemeUtils.isNightMode()) {
                    dialog.dismiss();
                    dialogManager.showCloseDownNightModeDialog();
                } else {
                    dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.DIRECT_APPLICATION);
                }
                break;
            case 1:
                VivoDataReporter.getInstance().incompleteBouncedCliCk(dialogIndex, (String) payload, "2");
                dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.DIRECT_DWONLOAD);
                break;
            // Dismisses the dialog and reports "down", then marks the dialog at dialogIndex as
            // shown. A non-null confirmCallback takes priority. Otherwise MOBILE_CONTINUE goes to
            // the manager callback, if one is set.
            default: {
                ThemeDialogManager.ConfirmCallback confirmCallback = (ThemeDialogManager.ConfirmCallback) payload;
                dialog.dismiss();
                VivoDataReporter.getInstance().reportTrafficDlgClick("down");
                dialogManager.setDialogShowedValue(dialogIndex, true);
                if (confirmCallback != null) {
                    confirmCallback.confirm();
                } else {
                    DialogResultCallback callback = dialogManager.callback;
                    if (callback != null) {
                        callback.onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
                    }
                }
                break;
            }
        }
    }
}
