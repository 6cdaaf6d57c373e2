/*
 * Runnable that closes the apply manager's progress dialog and skips the call when the preview has
 * no apply manager, unlike TryEndLoadingTask.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class ReleaseProgressDialogTask implements Runnable {
    public final ResBasePreview preview;

    public ReleaseProgressDialogTask(ResBasePreview previewIn) {
        preview = previewIn;
    }

    @Override
    public void run() {
        if (preview.applyManager != null) {
            preview.applyManager.releaseProgressDialog();
        }
    }
}
