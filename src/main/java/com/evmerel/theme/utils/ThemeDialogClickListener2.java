/*
 * Dismiss handler for the user instructions dialog. It cancels that dialog and records a
 * no-recommend choice when the user instructions dialog is flagged as shown. It also clears the
 * download-resource shown flag and reports DISSMISS to the callback if one is set.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class ThemeDialogClickListener2 implements View.OnClickListener {
    public final ThemeDialogManager dialog;

    public ThemeDialogClickListener2(ThemeDialogManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.userInstructionsDialog.cancel();
        if (ThemeDialogManager.isDialogShowed(ThemeDialogManager.DIALOG_TYPE_USER_INSTRUCTIONS)) {
            ThemeDialogManager.saveRecommendChoice(ThemeDialogManager.NO_RECOMMEND_DIALOG);
        }

        this.dialog.setDialogShowedValue(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, false);
        if (this.dialog.callback != null) {
            this.dialog.callback.onDialogResult(ThemeDialogManager.DialogResult.DISSMISS);
        }

    }
}
