package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public final class EffectEngineTimeoutTask implements Runnable {
    public final ImmersionResPreviewOnline preview;

    public EffectEngineTimeoutTask(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    /**
     * Runs once the effect engine install dialog has timed out. It shows the network error toast
     * and then dismisses the preview's install dialog.
     */
    @Override
    public void run() {
        ThemeLog.d("ImmersionResPreviewOnline", "mEffectEngineInstallDialog has shown over 15 seconds");
        ToastUtils.showNetworkErrorToast();
        preview.releaseEffectEngineDialog();
    }
}
