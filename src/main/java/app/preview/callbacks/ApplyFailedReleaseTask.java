/*
 * Runnable posted to the app handler after an apply reply of "failed"; it closes the apply
 * manager's progress dialog.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class ApplyFailedReleaseTask implements Runnable {
    public final ResBasePreview preview;

    public ApplyFailedReleaseTask(ResBasePreview previewIn) {
        preview = previewIn;
    }

    @Override
    public void run() {
        preview.applyManager.releaseProgressDialog();
    }
}
