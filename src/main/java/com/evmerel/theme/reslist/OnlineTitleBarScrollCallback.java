/*
 * Scroll-blur callback for the online list's title bar: the top scroll percentage drives the
 * toolbar blur alpha when the blur succeeded, otherwise the title divider alpha, and bottom
 * changes are ignored.
 */
package com.evmerel.theme.reslist;

import app.blur.ScrollBlurCallback;

public final class OnlineTitleBarScrollCallback implements ScrollBlurCallback {

    public final ResListFragmentOnline fragment;

    public OnlineTitleBarScrollCallback(ResListFragmentOnline fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollTopCalculated(float percentage) {
        // A null title bar makes the call a no-op.
        if (fragment.titleBarView != null) {
            if (fragment.titleBarView.getVToolbarBlurSuccess()) {
                fragment.titleBarView.setVToolbarBlureAlpha(percentage);
            } else {
                fragment.titleBarView.setTitleDividerAlpha(percentage);
            }
        }
    }

    @Override
    public void onScrollBottomCalculated(float percentage) {
    }
}
