/*
 * Releases the immersion preview page's progress dialog through its apply manager. The null check
 * lets the task run safely at any stage of the page's setup or teardown, because nothing is done
 * when the manager does not exist.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.ResApplyManager;

public final class ImmersionDialogReleaseTask implements Runnable {
    public final CuteThemeImmersionPreviewFragment fragment;

    public ImmersionDialogReleaseTask(CuteThemeImmersionPreviewFragment immersionPreviewFragment) {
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
