/*
 * Waits up to five seconds for IxtaVoServiceManager to provide its interface, polling in a loop
 * that yields between tries. It then sends message 110 to the preview's handler whether or not the
 * interface arrived. The thread that runs it stays busy for the whole wait.
 */
package app.preview.callbacks;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.ThemeLog;

public final class ServiceBindWaiter implements Runnable {
    public final ResBasePreview preview;

    public ServiceBindWaiter(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        IxtaVoServiceManager setInsManager = IxtaVoServiceManager.getInstance();
        IxtaVoInterface mIxtaVoInterface = setInsManager.getIxtaVoInterface();
        long startTime = System.currentTimeMillis();
        // A non-null first read skips the loop entirely. The time check comes before each re-read,
        // so no re-read starts once 5000 ms have passed.
        while (mIxtaVoInterface == null) {
            // wait at most 5 seconds
            if ((System.currentTimeMillis() - startTime) >= 5000) {
                break;
            }
            mIxtaVoInterface = setInsManager.getIxtaVoInterface();
            if (mIxtaVoInterface == null) {
                Thread.yield();
            }
        }
        n_2.B(new StringBuilder("NovolandService is bind? "), mIxtaVoInterface != null, "ResBasePreview");
        // Without a handler, message 110 is not sent.
        if (preview.messageHandler != null) {
            preview.messageHandler.sendEmptyMessage(110);
            return;
        }
        ThemeLog.i("ResBasePreview", "mHandler is null");
    }
}
