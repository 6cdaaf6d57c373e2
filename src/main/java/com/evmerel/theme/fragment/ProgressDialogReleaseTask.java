/*
 * Runnable that releases the icon preview fragment's apply-progress dialog, and does nothing while
 * the fragment has no ResApplyManager.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.ResApplyManager;

public final class ProgressDialogReleaseTask implements Runnable {
    public final CuteThemeIconPreviewFragment fragment;

    public ProgressDialogReleaseTask(CuteThemeIconPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ResApplyManager manager = fragment.resApplyManager;
        if (manager != null) {
            manager.releaseProgressDialog();
        }
    }
}
