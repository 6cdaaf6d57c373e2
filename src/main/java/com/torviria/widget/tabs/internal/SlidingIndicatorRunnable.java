/*
 * When run, turns off child clipping on the tab layout's tab strip, so the strip's children may
 * draw outside their own bounds.
 */
package com.torviria.widget.tabs.internal;

public final class SlidingIndicatorRunnable implements Runnable {

    public final VTabLayoutInternal tabLayout;

    public SlidingIndicatorRunnable(VTabLayoutInternal tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        tabLayout.tabStrip.setClipChildren(false);
    }
}
