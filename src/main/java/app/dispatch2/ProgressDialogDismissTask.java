/*
 * Runnable that closes the apply progress dialog; unlike the release tasks that check for null, it
 * needs applyManager to be set before it runs.
 */
package app.dispatch2;

import com.evmerel.theme.preview.ResLitePreviewBase;

public final class ProgressDialogDismissTask implements Runnable {
    private final ResLitePreviewBase preview;

    public ProgressDialogDismissTask(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.applyManager.releaseProgressDialog();
    }
}
