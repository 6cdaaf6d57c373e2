/*
 * Posted to the app handler for apply replies that are neither "success" nor "failed". It hands
 * the progress value parsed from that reply to the preview's apply manager, which updates the
 * progress dialog.
 */
package app.dispatch2;

import com.evmerel.theme.apply.Response;
import com.evmerel.theme.preview.ResLitePreviewBase;

public final class ApplyProgressRunnable implements Runnable {
    public final Response response;
    public final ResLitePreviewBase previewBase;

    public ApplyProgressRunnable(Response response, ResLitePreviewBase base) {
        this.response = response;
        this.previewBase = base;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder("doApply updateProgressDialog = ");
        androidx.compose.material.ripple.n_2.x(builder, response.progress, "ResLitePreviewBase ");
        previewBase.applyManager.updateProgressDialog(response.progress);
    }
}
