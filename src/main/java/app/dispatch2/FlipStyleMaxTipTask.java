/*
 * Runnable wrapper that shows the flip style maximum tip dialog with the preview's context, so the
 * call can be posted to a handler.
 */
package app.dispatch2;

import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.rich.payment.utils.DialogUtils;

public final class FlipStyleMaxTipTask implements Runnable {
    private final ResLitePreviewBase preview;

    public FlipStyleMaxTipTask(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        DialogUtils.showFlipStyleMaxTip(preview.getContext());
    }
}
