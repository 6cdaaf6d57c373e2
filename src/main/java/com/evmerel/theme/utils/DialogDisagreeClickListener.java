/*
 * Click handler for the disagree action of the user-instructions dialog: it cancels that dialog,
 * records it as not shown, reports CANCEL_FINISH to any callback and sends the disagree report.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;

public final class DialogDisagreeClickListener implements View.OnClickListener {

    public final ThemeDialogManager dialogHolder;

    public DialogDisagreeClickListener(ThemeDialogManager holder) {
        this.dialogHolder = holder;
    }

    @Override
    public void onClick(View v) {
        // userInstructionsDialog must be non-null here, because it is cancelled without a check.
        this.dialogHolder.userInstructionsDialog.cancel();
        this.dialogHolder.setDialogShowedValue(ThemeDialogManager.DIALOG_TYPE_USER_INSTRUCTIONS, false);
        DialogResultCallback callback = this.dialogHolder.callback;
        if (callback != null) {
            callback.onDialogResult(ThemeDialogManager.DialogResult.CANCEL_FINISH);
        }
        DataGatherUtils.reportDisagreeUserInstructionsDialog(1);
    }
}
