/*
 * Runnable that, when run, shows the flip-style maximum tip dialog, using the context of the
 * preview it holds.
 */
package app.dispatch2;

import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.rich.payment.utils.DialogUtils;

public final class FlipStyleTipRunnable implements Runnable {
    public final ImmersionResLitePreviewBase preview;

    public FlipStyleTipRunnable(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        DialogUtils.showFlipStyleMaxTip(preview.getContext());
    }
}
