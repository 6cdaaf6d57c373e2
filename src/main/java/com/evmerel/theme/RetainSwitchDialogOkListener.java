/*
 * When OK is clicked in the retain-switch dialog, starts applying the preview's resource through
 * startApplyRes with the arguments true, true and false.
 */
package com.evmerel.theme;

public final class RetainSwitchDialogOkListener implements RetainSwitchDialogListener {
    public final ImmersionResBasePreview preview;

    public RetainSwitchDialogOkListener(ImmersionResBasePreview immersionResBasePreview) {
        this.preview = immersionResBasePreview;
    }

    @Override // com.evmerel.theme.RetainSwitchDialogListener
    public final void onRetainSwitchDialogOkClick() {
        this.preview.startApplyRes(true, true, false);
    }
}
