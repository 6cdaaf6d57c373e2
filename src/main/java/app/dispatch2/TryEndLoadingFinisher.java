/*
 * Runnable that ends the try-end loading: it closes the apply progress dialog, which requires
 * applyManager, and then posts a try-end loading event with true to the default event bus.
 */
package app.dispatch2;

import app.eventbus.EventBusHelper;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.preview.ResLitePreviewBase;

public final class TryEndLoadingFinisher implements Runnable {
    private final ResLitePreviewBase preview;

    public TryEndLoadingFinisher(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        preview.applyManager.releaseProgressDialog();
        // Posted after the release call, so subscribers see the event once the dialog release has
        // been requested.
        EventBusHelper.getDefault().post(new ResTryEndLoadingEventMessage(true));
    }
}
