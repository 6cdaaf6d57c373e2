/*
 * On OK in the retain-switch dialog, applies the resource with the originating
 * ApplyDialogClickListener's three flags plus true and false. This is the same call that listener
 * makes when no retain dialog is needed.
 */
package com.evmerel.theme;

public final class RetainSwitchDialogOkListener2 implements RetainSwitchDialogListener {
    public final ApplyDialogClickListener dialogListener;

    public RetainSwitchDialogOkListener2(ApplyDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onRetainSwitchDialogOkClick() {
        ApplyDialogClickListener local1 = dialogListener;
        local1.preview.doStartApplyRes(local1.flagOne, local1.flagTwo, local1.flagThree, true, false);
    }
}
