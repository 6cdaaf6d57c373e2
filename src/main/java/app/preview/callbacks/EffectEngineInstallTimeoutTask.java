/*
 * Runnable for when the effect engine install dialog stays up too long, over 15 seconds per its
 * log line. It logs, shows a network error toast and has the preview release the dialog.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public final class EffectEngineInstallTimeoutTask implements Runnable {
    public final ResBasePreview preview;

    public EffectEngineInstallTimeoutTask(ResBasePreview previewIn) {
        preview = previewIn;
    }

    @Override
    public void run() {
        ThemeLog.d("ResBasePreview", "mEffectEngineInstallDialog has shown over 15 seconds");
        ToastUtils.showNetworkErrorToast();
        int dummy = ResBasePreview.priceErrorNum;
        preview.releaseEffectEngineInstallDialog();
    }
}
