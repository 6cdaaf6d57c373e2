/*
 * Shows the flip style maximum tip through DialogUtils, using the context of the preview given at
 * construction.
 */
package com.evmerel.theme;

import com.evmerel.theme.rich.payment.utils.DialogUtils;

public final class FlipStyleTipTask implements Runnable {
    public final ImmersionResBasePreview preview;

    public FlipStyleTipTask(ImmersionResBasePreview immersionResBasePreview) {
        this.preview = immersionResBasePreview;
    }

    @Override
    public final void run() {
        DialogUtils.showFlipStyleMaxTip(this.preview.getContext());
    }
}
