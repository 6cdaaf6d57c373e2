/*
 * Waits on the calling thread, for up to 5000 ms, for IxtaVoServiceManager to provide its
 * interface, then logs whether it arrived. It then asks the local preview's adapterHelper to send
 * message 110, or logs that the helper is null.
 */
package com.evmerel.theme;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.ThemeLog;

public final class WaitForServiceTask implements Runnable {
    public final ImmersionResPreviewLocal previewLocal;

    public WaitForServiceTask(ImmersionResPreviewLocal previewLocal) {
        this.previewLocal = previewLocal;
    }

    @Override
    public void run() {
        IxtaVoServiceManager instance = IxtaVoServiceManager.getInstance();
        IxtaVoInterface ixtaVoInterface = instance
                .getIxtaVoInterface();
        long currentTimeMillis = System
                .currentTimeMillis();
        // Wait up to five seconds for the service interface to become available
        while (ixtaVoInterface == null && System
                .currentTimeMillis() - currentTimeMillis < 5000L) {
            // This is a busy poll that yields instead of sleeping, so it keeps its thread occupied
            // until the interface appears or the five seconds end. When the interface is there on
            // the first call, the loop is skipped.
            ixtaVoInterface = instance
                    .getIxtaVoInterface();
            if (ixtaVoInterface == null) {
                Thread.yield();
            }
        }
        String str = "ImmersionResPreviewLocal";
        String str2 = "NovolandService is bind? ";
        n_2.B(new StringBuilder(str2), ixtaVoInterface != null, str);
        // Message 110 is sent whether or not the interface was found, and it carries no sign of
        // which.
        if (previewLocal.adapterHelper != null) {
            previewLocal.adapterHelper
                    .sendEmptyMessage(110);
        } else {
            ThemeLog.i(str, "mHandler is null");
        }
    }
}
