/*
 * Runnable that waits for the service interface to become available, logs whether it did, and then
 * sends message 110 to the preview's handler. The loop spins on the calling thread, so it blocks
 * that thread until the interface appears or the time runs out.
 */
package app.dispatch2;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.ThemeLog;

public final class ServiceBindWaiter implements Runnable {
    public final ResLitePreviewBase preview;

    public ServiceBindWaiter(ResLitePreviewBase litePreviewBase) {
        this.preview = litePreviewBase;
    }

    @Override
    public void run() {
        IxtaVoServiceManager manager = IxtaVoServiceManager.getInstance();
        IxtaVoInterface platformInterface = manager.getIxtaVoInterface();
        long currentTime = System.currentTimeMillis();
        // The interface is checked once before the loop, so if it is already present the loop body
        // never runs.
        boolean timeOut = false;
        // Wait up to 5 seconds for the service interface to become available
        while (platformInterface == null && !timeOut) {
            platformInterface = manager.getIxtaVoInterface();
            if (platformInterface == null) {
                Thread.yield();
                // The timeout is measured from the first check; for example, an interface that
                // arrives at 1200 ms ends the loop there, and one that never arrives ends it on
                // the first check at or past 5000 ms.
                timeOut = (System.currentTimeMillis() - currentTime) >= 5000L;
            }
        }
        androidx.compose.material.ripple.n_2.B(
            new StringBuilder("NovolandService is bind? "),
            platformInterface != null,
            "ResLitePreviewBase "
        );
        // Message 110 is sent whether or not the interface was found, so its receiver must check
        // the interface itself.
        if (this.preview.messageHandler != null) {
            this.preview.messageHandler.sendEmptyMessage(110);
        } else {
            ThemeLog.i("ResLitePreviewBase ", "mHandler is null");
        }
    }
}
