/*
 * Runnable posted to the app handler when a theme apply reports failure; it dismisses the
 * immersion preview fragment's apply progress dialog if the fragment holds a ResApplyManager.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.ResApplyManager;

public final class ApplyProgressDismissTask implements Runnable {
    public final CuteThemeImmersionPreviewFragment fragment;

    public ApplyProgressDismissTask(CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment) {
        this.fragment = cuteThemeImmersionPreviewFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The manager is read when the task runs, so a null field at that moment skips the
        // dismissal.
        ResApplyManager resApplyManager = this.fragment.applyManager;
        if (resApplyManager != null) {
            resApplyManager.releaseProgressDialog();
        }
    }
}
