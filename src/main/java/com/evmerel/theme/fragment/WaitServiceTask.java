/*
 * Polls the service manager until its interface is bound or five seconds pass, logs whether it was
 * bound, then signals the fragment's UI handler with message 110 either way. The loop blocks its
 * thread for up to that long.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.ThemeLog;

public final class WaitServiceTask implements Runnable {
    public final CuteThemeImmersionPreviewFragment fragment;

    public WaitServiceTask(CuteThemeImmersionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        IxtaVoServiceManager instance = IxtaVoServiceManager.getInstance();
        IxtaVoInterface mIxtaVoInterface = instance.getIxtaVoInterface();
        long currentTimeMillis = System.currentTimeMillis();
        // Wait up to five seconds for the service to be bound.
        while (mIxtaVoInterface == null && System.currentTimeMillis() - currentTimeMillis < 5000L) {
            mIxtaVoInterface = instance.getIxtaVoInterface();
            if (mIxtaVoInterface == null) {
                // Thread.yield between polls gives other threads a turn but does not sleep, so the
                // wait keeps spinning.
                Thread.yield();
            }
        }
        LogHelper.appendBooleanLogNof(new StringBuilder("NovolandService is bind? "), mIxtaVoInterface != null, "CuteThemeImmersionPreviewFragment");
        // When uiHandler is null no signal is sent, and this is only logged.
        if (fragment.uiHandler != null) {
            fragment.uiHandler.sendEmptyMessage(110);
        } else {
            ThemeLog.nof("CuteThemeImmersionPreviewFragment", "mHandler is null");
        }
    }
}
