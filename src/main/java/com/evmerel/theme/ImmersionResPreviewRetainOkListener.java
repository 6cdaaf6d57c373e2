/*
 * On the retain-switch dialog's OK click, starts applying the resource again through
 * startApplyRes, with all three flags true on the held preview.
 */
package com.evmerel.theme;

public final class ImmersionResPreviewRetainOkListener implements RetainSwitchDialogListener {
    public final ImmersionResBasePreview preview;

    public ImmersionResPreviewRetainOkListener(ImmersionResBasePreview immersionResBasePreview) {
        this.preview = immersionResBasePreview;
    }

    @Override
    public void onRetainSwitchDialogOkClick() {
        preview.startApplyRes(true, true, true);
    }
}
