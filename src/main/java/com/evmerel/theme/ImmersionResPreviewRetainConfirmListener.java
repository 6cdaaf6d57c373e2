/*
 * On the retain-switch dialog's OK click, calls doApply with Boolean.TRUE on the held base
 * preview, so applying goes ahead with that flag set.
 */
package com.evmerel.theme;

public final class ImmersionResPreviewRetainConfirmListener implements RetainSwitchDialogListener {
    public final ImmersionResBasePreview preview;

    public ImmersionResPreviewRetainConfirmListener(ImmersionResBasePreview immersionResBasePreview) {
        this.preview = immersionResBasePreview;
    }

    @Override
    public void onRetainSwitchDialogOkClick() {
        preview.doApply(Boolean.TRUE);
    }
}
