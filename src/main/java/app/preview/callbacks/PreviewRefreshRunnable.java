/*
 * Dismisses the preview's progress dialog when run; the caller chooses thread and timing by where
 * it posts it.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class PreviewRefreshRunnable implements Runnable {
    public final ResBasePreview preview;

    public PreviewRefreshRunnable(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.dismissProgressDialog();
    }
}
