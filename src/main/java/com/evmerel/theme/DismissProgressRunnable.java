/*
 * Runnable that releases the progress dialog held by an ImmersionResBasePreview's resApplyManager,
 * and does nothing when that manager is null.
 */
package com.evmerel.theme;

public class DismissProgressRunnable implements Runnable {
    public final ImmersionResBasePreview preview;

    public DismissProgressRunnable(final ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        if (this.preview.resApplyManager != null) {
            this.preview.resApplyManager.releaseProgressDialog();
        }
    }
}
