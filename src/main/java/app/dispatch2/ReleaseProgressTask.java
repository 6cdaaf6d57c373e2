/*
 * Runnable that closes the immersion preview's apply progress dialog. It does nothing when no
 * apply manager has been created.
 */
package app.dispatch2;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

public final class ReleaseProgressTask implements Runnable {
    public final ImmersionResLitePreviewBase preview;

    public ReleaseProgressTask(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        if (preview.applyManager != null) {
            preview.applyManager.releaseProgressDialog();
        }
    }
}
