/*
 * Handles both buttons of FlipApplyThemeConfirmDialog, branching on the buttonType given at
 * construction: 0 cancels and any other value applies. Each path first notifies the dialog's
 * callback, if one is set, and then dismisses the dialog. Only the apply path stores the checkbox
 * state in shared preferences, so cancelling leaves the saved choice unchanged.
 */
package com.evmerel.individualize.flip.dialog;

import android.content.DialogInterface;

import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.widget.selection.VCheckBox;

public final class ApplyDialogClickListener implements DialogInterface.OnClickListener {
    public final int buttonType;
    public final FlipApplyThemeConfirmDialog dialog;

    public ApplyDialogClickListener(FlipApplyThemeConfirmDialog dialog, int i) {
        this.buttonType = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog passes 1 for the positive button and 0 for the negative one, so only the
        // negative button reaches the cancel branch.
        int i = this.buttonType;
        FlipApplyThemeConfirmDialog confirmDialog = this.dialog;
        switch (i) {
            case 0:
                ApplyThemeCallback applyThemeCallback = confirmDialog.callback;
                if (applyThemeCallback != null) {
                    applyThemeCallback.onCancel();
                }
                VDialogToolUtils vDialogToolUtils = confirmDialog.dialogTool;
                vDialogToolUtils.dismiss();
                return;
            default:
                ApplyThemeCallback applyThemeCallback2 = confirmDialog.callback;
                if (applyThemeCallback2 != null) {
                    applyThemeCallback2.onFlipApplyTheme();
                }
                VCheckBox vCheckBox = confirmDialog.notRemindCheckBox;
                // A missing checkbox counts as unchecked, so in that case the preference is
                // written as false.
                boolean isChecked = vCheckBox != null ? vCheckBox.isChecked() : false;
                ThemeLog.info("FlipApplyThemeConfirmDialog", "isChecked: " + isChecked);
                SharedPrefUtils.putBooleanSPValue("flip_apply_not_remind_again", isChecked);
                if (confirmDialog.dialogTool != null) {
                    confirmDialog.dialogTool.dismiss();
                    return;
                }
                return;
        }
    }
}
