/*
 * Runnable that waits for IxtaVoServiceManager to provide its interface. It then signals the theme
 * preview fragment's mHandler with message 110, whether or not the interface arrived. It polls in
 * a loop with Thread.yield, so on the main thread it would hold that thread for up to 5 seconds.
 */
package com.evmerel.theme.fragment;

import android.os.Handler;

import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.ThemeLog;

public final class IxtaVoWaitTask implements Runnable {
    public final CuteThemePreviewFragment fragment;

    public IxtaVoWaitTask(CuteThemePreviewFragment cuteThemePreviewFragment) {
        this.fragment = cuteThemePreviewFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IxtaVoServiceManager ixtaVoServiceManager = IxtaVoServiceManager.getInstance();
        IxtaVoInterface ixtaVoInterface = ixtaVoServiceManager.getIxtaVoInterface();
        long currentTimeMillis = System.currentTimeMillis();
        // Wait up to 5 seconds for the service binding to become available
        while (true) {
            // Exits on the first non-null interface or once 5000 ms have passed since the start; a
            // timeout leaves the local null, and the signal is still sent.
            if (ixtaVoInterface != null || System.currentTimeMillis() - currentTimeMillis >= 5000) {
                break;
            }
            ixtaVoInterface = ixtaVoServiceManager.getIxtaVoInterface();
            if (ixtaVoInterface == null) {
                Thread.yield();
            }
        }
        androidx.compose.material.ripple.n_2.B(new StringBuilder("NovolandService is bind? "), ixtaVoInterface != null, "CuteThemePreviewFragment");
        // If the fragment has no handler, the signal is dropped and only noted under the tag.
        Handler handler = this.fragment.mHandler;
        if (handler != null) {
            handler.sendEmptyMessage(110);
        } else {
            ThemeLog.i("CuteThemePreviewFragment", "mHandler is null");
        }
    }
}
