/*
 * Blocking Runnable that polls for the service interface, yielding between attempts, until it
 * appears or five seconds pass. It then logs whether the service is bound and sends message 110 to
 * the preview's handler. The message is sent whether or not the interface was found, and running
 * this on the UI thread would block that thread for up to the full wait.
 */
package app.dispatch2;

import android.os.Handler;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.preview.ImmersionResLitePreviewLocal;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.ThemeLog;

public final class NovolandBindWaitTask implements Runnable {
    private final ImmersionResLitePreviewLocal preview;

    public NovolandBindWaitTask(ImmersionResLitePreviewLocal preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        IxtaVoInterface load = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
        long j = 0;
        long currentTimeMillis = System.currentTimeMillis();
        IxtaVoInterface testInter;
        // Wait up to 5 seconds for the service interface to become available
        while (true) {
            testInter = load;
            // Elapsed time is measured from the start. An interface that appears after 1200 ms
            // ends the loop on the next pass; one that never appears ends it once j reaches 5000,
            // with testInter still null.
            if (testInter == null && j < 5000) {
                load = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                if (load == null) {
                    Thread.yield();
                }
                j = System.currentTimeMillis() - currentTimeMillis;
            } else {
                androidx.compose.material.ripple.n_2.B(new StringBuilder("NovolandService is bind? "), testInter != null, "ImmersionResLitePreviewLocal");
                Handler handler = preview.messageHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(110);
                    return;
                }
                // If the handler is gone, the outcome is only logged.
                ThemeLog.i("ImmersionResLitePreviewLocal", "mHandler is null");
                return;
            }
        }
    }
}
