/*
 * Runnable that closes the preview's apply progress dialog and skips the call when no apply
 * manager exists, so it can run even before a manager is set.
 */
package app.dispatch2;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.preview.ResLitePreviewBase;

public final class ApplyReleaseProgressTask implements Runnable {
    private final ResLitePreviewBase preview;

    public ApplyReleaseProgressTask(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ResApplyManager am = preview.applyManager;
        if (am != null) {
            am.releaseProgressDialog();
        }
    }
}
