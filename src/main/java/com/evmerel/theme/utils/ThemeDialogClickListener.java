/*
 * Dialog button listener used whatever button index it receives. If the user-instructions dialog
 * has been shown, it saves the no-recommend choice. It then clears the shown flag for the
 * download-resource dialog and, when the manager has a callback, reports DISSMISS.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class ThemeDialogClickListener implements DialogInterface.OnClickListener {
    public final ThemeDialogManager manager;

    public ThemeDialogClickListener(final ThemeDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        int dialogType = ThemeDialogManager.DIALOG_TYPE_USER_INSTRUCTIONS;
        ThemeDialogManager manager = this.manager;
        if (ThemeDialogManager.isDialogShowed(dialogType)) {
            ThemeDialogManager.saveRecommendChoice(ThemeDialogManager.NO_RECOMMEND_DIALOG);
        }
        // Cleared before the callback runs, so the callback already sees the download dialog as
        // not shown.
        manager.setDialogShowedValue(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, false);
        if (manager.callback != null) {
            manager.callback.onDialogResult(ThemeDialogManager.DialogResult.DISSMISS);
        }
    }
}
