/*
 * Dismisses the preview's apply progress dialog when run; ApplyResponseCallback posts it for a
 * "failed" reply.
 */
package com.evmerel.theme.activity;

public final class ReleaseProgressRunnable implements java.lang.Runnable {
    public final CuteResFullPreview preview;

    public ReleaseProgressRunnable(CuteResFullPreview de) {
        this.preview = de;
    }
    @Override
    public void run() {
        preview.applyManager.releaseProgressDialog();
    }
}
