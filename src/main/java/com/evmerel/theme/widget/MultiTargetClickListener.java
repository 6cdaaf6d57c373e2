package com.evmerel.theme.widget;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Index 0 opens the feedback menu of a CarouselBannerCpdLayout, anchored at the target View; other
 * indexes do nothing. A mismatched pair throws ClassCastException on click.
 */
public final class MultiTargetClickListener implements View.OnClickListener {
    public final int index;
    public final RelativeLayout container;
    public final Object target;

    public MultiTargetClickListener(RelativeLayout container, Object target, int index) {
        super();
        this.index = index;
        this.container = container;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int index = this.index;
        Object target = this.target;
        RelativeLayout container = this.container;
        switch (index) {
            case 0: {
                CarouselBannerCpdLayout.onFeedBackMenuClick((CarouselBannerCpdLayout) container, v, (View) target);
                return;
            }
        }
    }
}
