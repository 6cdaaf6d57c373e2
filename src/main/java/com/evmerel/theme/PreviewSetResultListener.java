/*
 * Click callback that acts only when its boolean is true. It then clears the preview's
 * pending-result flag and collects and exchanges the set result, in that order.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ClickCallback;

public final class PreviewSetResultListener implements ClickCallback {
    public final ImmersionResBasePreview preview;

    public PreviewSetResultListener(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(int i, boolean z) {
        if (!z) {
            return;
        }
        ImmersionResBasePreview immersionResBasePreview = preview;
        immersionResBasePreview.isResultPending = false;
        immersionResBasePreview.collectSetResult();
        immersionResBasePreview.exchangeSetResult();
    }
}
