/*
 * Runnable that pushes an apply progress value to the preview's apply manager and then signals its
 * handler. Both steps check for null, so the task has no effect once either has been cleared.
 */
package app.dispatch2;

import android.os.Handler;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

public final class ProgressUpdateTask implements Runnable {
    public final Response response;
    public final ImmersionResLitePreviewBase preview;

    public ProgressUpdateTask(Response response, ImmersionResLitePreviewBase previewBase) {
        this.response = response;
        this.preview = previewBase;
    }

    @Override
    public void run() {
        // The log text is built here and handed, with the progress and tag, to the n_2.x helper.
        StringBuilder builder = new StringBuilder("doApply updateProgressDialog = ");
        androidx.compose.material.ripple.n_2.x(
            builder,
            response.progress,
            "ImmersionResLitePreviewBase"
        );
        ResApplyManager manager = preview.applyManager;
        if (manager != null) {
            manager.updateProgressDialog(response.progress);
        }
        if (preview.messageHandler != null) {
            Handler handler = preview.messageHandler;
            // The receiving handler is expected to react to message 114; nothing else is attached
            // to it.
            int msgWhat = 114;
            handler.sendEmptyMessage(msgWhat);
        }
    }
}
