/*
 * Bridges the flip apply dialog to the preview: cancelling does nothing, and confirming queues a
 * PreviewActionRunnable with action 3 through the thread manager, where that action performs the
 * remote theme apply.
 */
package app.preview.callbacks;

import com.evmerel.individualize.flip.dialog.ApplyThemeCallback;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ThreadManager;

public final class FlipApplyCallback implements ApplyThemeCallback {
    public final ResBasePreview preview;

    public FlipApplyCallback(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFlipApplyTheme() {
        ResBasePreview resBasePreview = preview;
        ThreadManager.getInstance().postRunnable(new PreviewActionRunnable(resBasePreview, 3));
    }
}
