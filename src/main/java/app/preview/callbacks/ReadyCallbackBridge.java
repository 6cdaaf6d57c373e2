/*
 * Bridges a Callback2 notification onto the preview's message handler by posting a
 * NavBarHeightRefreshTask built from this bridge.
 */
package app.preview.callbacks;

import android.os.Handler;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.Callback2;

public final class ReadyCallbackBridge implements Callback2 {
    public final ResBasePreview preview;

    public ReadyCallbackBridge(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void callback() {
        Handler handler = this.preview.messageHandler;
        // If the handler is null the notification is dropped and no task is posted.
        if (handler != null) {
            handler.post(new NavBarHeightRefreshTask(this));
        }
    }
}
