/*
 * Callback that, when fired, posts a NavBarChangeTask wrapping this notifier to the preview's
 * message handler, and does nothing if that handler is null.
 */
package app.dispatch2;

import android.os.Handler;

import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.Callback2;

public final class PreviewReadyNotifier implements Callback2 {
    public final ResLitePreviewBase preview;

    public PreviewReadyNotifier(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void callback() {
        Handler handler = preview.messageHandler;
        if (handler != null) {
            handler.post(new NavBarChangeTask(this));
        }
    }
}
