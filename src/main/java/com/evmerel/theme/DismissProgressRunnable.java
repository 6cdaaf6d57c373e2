package com.evmerel.theme;

public class DismissProgressRunnable implements Runnable {
    public final ImmersionResBasePreview preview;

    public DismissProgressRunnable(final ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    /**
     * Releases the apply progress dialog. Nothing happens when there is no apply manager.
     */
    @Override
    public void run() {
        if (this.preview.applyManager != null) {
            this.preview.applyManager.releaseProgressDialog();
        }
    }
}
