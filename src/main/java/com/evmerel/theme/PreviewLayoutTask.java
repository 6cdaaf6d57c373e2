/*
 * Layout runnable that shows the discount price text and the divider, then widens the divider to
 * match the text.
 */
package com.evmerel.theme;

import android.widget.RelativeLayout;

public final class PreviewLayoutTask implements Runnable {
    public final ImmersionResBasePreview preview;

    public PreviewLayoutTask(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        this.preview.discountPriceText.setVisibility(0);
        this.preview.dividerView.setVisibility(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.preview.dividerView.getLayoutParams();
        // getWidth is 0 until the text has been laid out, so run before layout this would collapse
        // the divider to zero width.
        params.width = this.preview.discountPriceText.getWidth();
        this.preview.dividerView.setLayoutParams(params);
    }
}
