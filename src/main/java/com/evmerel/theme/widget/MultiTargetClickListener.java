package com.evmerel.theme.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.common.ThemeItem;

/**
 * The index picks both the handler and the casts for container and target. 0 needs a
 * CarouselBannerCpdLayout with a View, 1 an ExchangeUpBottomWindow with a ThemeItem, and any other
 * value an InsertBannerCpdLayout with a View. A mismatched pair throws ClassCastException on
 * click.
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
                CarouselBannerCpdLayout.onFeedbackMenuClick((CarouselBannerCpdLayout) container, ((View) target), v);
                return;
            }
            case 1: {
                ExchangeUpBottomWindow.lambdaReportItemClick((ExchangeUpBottomWindow) container, ((ThemeItem) target), v);
                return;
            }
            default: {
                InsertBannerCpdLayout.runFeedbackMenuClick((InsertBannerCpdLayout) container, ((View) target), v);
            }
        }
    }
}
