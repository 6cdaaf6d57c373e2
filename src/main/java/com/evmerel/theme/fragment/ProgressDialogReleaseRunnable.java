/*
 * Deferred call that closes the icon preview fragment's apply progress dialog when an apply
 * manager exists. Unlike the dismiss runnable, it leaves the apply button text alone.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.ResApplyManager;

public final class ProgressDialogReleaseRunnable implements Runnable {
    public final CuteThemeIconPreviewFragment fragment;

    public ProgressDialogReleaseRunnable(CuteThemeIconPreviewFragment cuteThemeIconPreviewFragment) {
        this.fragment = cuteThemeIconPreviewFragment;
    }

    @Override
    public void run() {
        ResApplyManager manager = this.fragment.resApplyManager;
        if (manager != null) {
            manager.releaseProgressDialog();
        }
    }
}
