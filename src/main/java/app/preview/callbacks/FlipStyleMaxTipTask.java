/*
 * Runnable that shows the flip style maximum tip in the preview's context; ApplyResponseCallback
 * posts it in place of the success toast when the flip style count reaches the limit.
 */
package app.preview.callbacks;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.rich.payment.utils.DialogUtils;

public final class FlipStyleMaxTipTask implements Runnable {
    public final ResBasePreview preview;

    public FlipStyleMaxTipTask(ResBasePreview previewIn) {
        preview = previewIn;
    }

    @Override
    public void run() {
        DialogUtils.showFlipStyleMaxTip(preview.getContext());
    }
}
