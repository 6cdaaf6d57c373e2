/*
 * Routes a click to one of three static handlers on a CarouselBannerCpdLayout, chosen by the index
 * given at construction, so one listener class serves several views of that layout.
 */
package com.evmerel.theme.widget;

import android.view.View;

public final class CarouselBannerClickListener implements View.OnClickListener {
    public final int index;
    public final CarouselBannerCpdLayout layout;

    public CarouselBannerClickListener(CarouselBannerCpdLayout layout, int index) {
        super();
        this.index = index;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        int index = this.index;
        CarouselBannerCpdLayout layout = this.layout;
        switch (index) {
            case 0: {
                CarouselBannerCpdLayout.onAppIntroduceClick(layout, v);
                return;
            }
            case 1: {
                CarouselBannerCpdLayout.onCpdAppDetailClick(layout, v);
                return;
            }
            // Every index other than 0 and 1, including negative ones, falls through to the
            // secondary detail handler.
            default: {
                CarouselBannerCpdLayout.onCpdAppDetailSecondaryClick(layout, v);
            }
        }
    }
}
