package com.evmerel.theme;

import android.view.View;
import android.widget.RelativeLayout;

public class PreviewLayoutWidthRunnable implements Runnable {
    public final ImmersionResBasePreview preview;

    public PreviewLayoutWidthRunnable(ImmersionResBasePreview immersionResBasePreview) {
        this.preview = immersionResBasePreview;
    }

    @Override
    public void run() {
        // Both views are shown first. dividerView (the draw line) then copies discountPriceText's current width,
        // which is 0 until it has been laid out.
        this.preview.discountPriceText.setVisibility(View.VISIBLE);
        this.preview.dividerView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.preview.dividerView.getLayoutParams();
        layoutParams.width = this.preview.discountPriceText.getWidth();
        this.preview.dividerView.setLayoutParams(layoutParams);
    }
}
