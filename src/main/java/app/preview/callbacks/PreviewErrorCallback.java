/*
 * Error consumer that logs the throwable's message and, when a handler is set, reports a failed
 * install through it.
 */
package app.preview.callbacks;

import app.rx.ResultConsumer;
import com.evmerel.theme.utils.ThemeLog;

public final class PreviewErrorCallback implements ResultConsumer<Throwable> {
    public final InstallResultHandler callback;

    public PreviewErrorCallback(InstallResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) {
        ThemeLog.d("ResBasePreview", "error :" + throwable.getMessage());
        // With a null handler the error is only logged, and no dialog is closed or apply
        // restarted.
        if (callback != null) {
            callback.installResult(false);
        }
    }
}
