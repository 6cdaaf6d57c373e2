/*
 * Runnable posted after a successful apply. It closes the progress dialog first and then posts a
 * try-end-loading event with true on the default event bus, so listeners hear of it after the
 * dialog is gone.
 */
package app.preview.callbacks;

import app.eventbus.EventBusHelper;
import com.evmerel.theme.eventbus.ResTryEndLoadingEventMessage;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

public final class TryEndLoadingTask implements Runnable {
    public final ResBasePreview preview;

    public TryEndLoadingTask(ResBasePreview previewIn) {
        preview = previewIn;
    }

    @Override
    public void run() {
        preview.applyManager.releaseProgressDialog();
        EventBusHelper.getDefault().post(new ResTryEndLoadingEventMessage(true));
    }
}
