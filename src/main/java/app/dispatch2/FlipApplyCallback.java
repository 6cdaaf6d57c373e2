package app.dispatch2;

import com.evmerel.individualize.flip.dialog.ApplyThemeCallback;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.ThreadManager;

public final class FlipApplyCallback implements
    ApplyThemeCallback {
    public final ResLitePreviewBase preview;

    public FlipApplyCallback(ResLitePreviewBase previewBase) {
        this.preview = previewBase;
    }

    @Override
    public void onFlipApplyTheme() {
        // Posts the apply task with action 2 through the thread manager instead of running it
        // inside the callback.
        ThreadManager.getInstance().postRunnable(new ResApplyTask(this.preview, 2));
    }

    /**
     * Cancelling changes nothing.
     */
    @Override
    public void onCancel() {
    }
}
