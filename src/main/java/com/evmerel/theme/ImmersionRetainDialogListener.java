package com.evmerel.theme;

/**
 * On OK, resumes the apply with all three continueApply flags set to true.
 */
public final class ImmersionRetainDialogListener implements RetainSwitchDialogListener {
    public final ImmersionResBasePreview preview;

    public ImmersionRetainDialogListener(ImmersionResBasePreview immersionResBasePreview) {
        this.preview = immersionResBasePreview;
    }

    @Override
    public final void onRetainSwitchDialogOkClick() {
        this.preview.startApplyRes(true, true, true);
    }
}
