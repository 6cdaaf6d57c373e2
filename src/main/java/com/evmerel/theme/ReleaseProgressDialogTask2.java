/*
 * Runnable that releases the progress dialog of the preview's apply manager. It does nothing while
 * the preview has no manager.
 */
package com.evmerel.theme;

import com.evmerel.theme.apply.ResApplyManager;

public final class ReleaseProgressDialogTask2 implements Runnable {
    public final ImmersionResBasePreview preview;

    public ReleaseProgressDialogTask2(ImmersionResBasePreview immersionResBasePreview) {
        this.preview = immersionResBasePreview;
    }

    @Override
    public final void run() {
        // Reads the manager when run rather than when built, so a manager set or cleared later is
        // seen.
        ResApplyManager resApplyManager = this.preview.resApplyManager;
        if (resApplyManager != null) {
            resApplyManager.releaseProgressDialog();
        }
    }
}
