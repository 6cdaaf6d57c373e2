package com.evmerel.theme;

public final class RetainSwitchDialogClickListener implements RetainSwitchDialogListener {
    public final ImmersionResPreviewOnline previewOnline;

    public RetainSwitchDialogClickListener(ImmersionResPreviewOnline immersionResPreviewOnline) {
        this.previewOnline = immersionResPreviewOnline;
    }

    /**
     * Only forwards the OK click to the preview. The static read has no effect on the flow.
     */
    @Override
    public final void onRetainSwitchDialogOkClick() {
        int i = ImmersionResPreviewOnline.DEFAULT_VALUE;
        this.previewOnline.handleRetainSwitchOk();
    }
}
