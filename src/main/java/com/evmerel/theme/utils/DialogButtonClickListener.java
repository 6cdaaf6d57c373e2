/*
 * Click listener for the permission dialogs held by ThemeDialogManager. The index fixed at
 * construction decides which dialog is dismissed and which result goes to the manager's callback.
 */
package com.evmerel.theme.utils;

import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int buttonIndex;
    public final ThemeDialogManager manager;

    public DialogButtonClickListener(ThemeDialogManager manager, int i) {
        this.manager = manager;
        this.buttonIndex = i;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 is the acknowledge button of the permission notice; the default case treats
        // every other index as a refusal of the permission request.
        switch (this.buttonIndex) {
            case 0: {
                ThemeDialogManager dialogManager = manager;
                dialogManager.permissionKnowDialog.dismiss();
                if (dialogManager.callback != null) {
                    dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.PERMISSION_KNOW);
                    return;
                }
                return;
            }
            default: {
                ThemeDialogManager dialogManager = manager;
                dialogManager.permissionRequestDialog.dismiss();
                // The recommend state is reset before the result is reported, so the callback
                // already finds RECOMMEND_NONE set.
                dialogManager.setRecommendState(ThemeDialogManager.RECOMMEND_NONE);
                if (dialogManager.callback != null) {
                    dialogManager.callback.onDialogResult(ThemeDialogManager.DialogResult.PERMISSION_DISAGREE);
                    return;
                }
                return;
            }
        }
    }
}
