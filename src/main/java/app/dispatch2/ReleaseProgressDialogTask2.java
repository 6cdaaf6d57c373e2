/*
 * Runnable that releases the preview's apply progress dialog. It does nothing when the apply
 * manager is null.
 */
package app.dispatch2;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

public final class ReleaseProgressDialogTask2 implements Runnable {
    public final ImmersionResLitePreviewBase preview;

    public ReleaseProgressDialogTask2(ImmersionResLitePreviewBase previewBase) {
        this.preview = previewBase;
    }

    @Override
    public void run() {
        ResApplyManager manager = this.preview.applyManager;
        if (manager != null) {
            manager.releaseProgressDialog();
        }
    }
}
