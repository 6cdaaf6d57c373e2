/*
 * Click handler for the user-instructions dialog's continue action: it reports a result to the
 * manager's callback based on which dialogs were already shown, then cancels the dialog.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class UserInstructionClickListener implements View.OnClickListener {
    public final ThemeDialogManager dialogManager;

    public UserInstructionClickListener(ThemeDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onClick(View v) {
        // If the download-resource dialog was shown, report MOBILE_CONTINUE; else if instructions
        // were shown, save the accepted recommend choice; otherwise let the manager continue the
        // instructions first. Both later cases report USERINSTRUCTION_CONTINUE.
        boolean dialogShowed = ThemeDialogManager.isDialogShowed(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES);
        if (dialogShowed) {
            if (this.dialogManager.callback != null)
                this.dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.MOBILE_CONTINUE);
        } else {
            boolean dialogUserInstructionShowed = ThemeDialogManager.isDialogShowed(ThemeDialogManager.DIALOG_TYPE_USER_INSTRUCTIONS);
            if (dialogUserInstructionShowed) {
                ThemeDialogManager.saveRecommendChoice(ThemeDialogManager.RECOMMEND_ACCEPTED);
                if (this.dialogManager.callback != null)
                    this.dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE);
            } else {
                dialogManager.continueUserInstructions();
                if (this.dialogManager.callback != null)
                    this.dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE);
            }
        }
        // Runs on every path, so userInstructionsDialog must be non-null.
        this.dialogManager.userInstructionsDialog.cancel();
    }
}
