/*
 * Closes the immersion preview page's progress dialog through its apply manager, if that manager
 * exists. Nothing is done when the manager is null, so the task may be posted before or after the
 * manager is set up.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.ResApplyManager;

public final class ImmersionDialogDismissTask implements Runnable {
    public final CuteThemeImmersionPreviewFragment fragment;

    public ImmersionDialogDismissTask(CuteThemeImmersionPreviewFragment immersionPreviewFragment) {
        fragment = immersionPreviewFragment;
    }

    @Override
    public void run() {
        ResApplyManager resApplyManager = fragment.applyManager;
        if (resApplyManager != null) {
            resApplyManager.releaseProgressDialog();
        }
    }
}
