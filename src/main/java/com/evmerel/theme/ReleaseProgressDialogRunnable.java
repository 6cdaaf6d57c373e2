/*
 * Runnable that releases the preview's apply progress dialog; it does nothing when the preview has
 * no apply manager.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public class ReleaseProgressDialogRunnable implements Runnable {
    public final ResBasePreview preview;
    public ReleaseProgressDialogRunnable(ResBasePreview preview) {
        this.preview = preview;
    }
    @Override
    public void run() {
        if (preview.applyManager != null) {
            preview.applyManager.releaseProgressDialog();
        }
    }
}
