/*
 * Deferred step that closes the icon preview's apply progress dialog when a manager exists, then
 * resets the apply button text with state code 0.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.apply.ResApplyManager;

public final class IconPreviewDismissRunnable implements Runnable {
    public final CuteThemeIconPreviewFragment fragment;

    public IconPreviewDismissRunnable(CuteThemeIconPreviewFragment cuteThemeIconPreviewFragment) {
        this.fragment = cuteThemeIconPreviewFragment;
    }

    @Override
    public void run() {
        ResApplyManager manager = this.fragment.resApplyManager;
        if (manager != null) {
            manager.releaseProgressDialog();
        }
        // This runs even without a manager, so the button is always reset.
        this.fragment.updateApplyButtonText(0);
    }
}
