package com.evmerel.theme.reslist;

import app.blur.ScrollBlurCallback;

/**
 * For an online list with its own title bar: the top-scroll alpha goes to the bar's blur, or to
 * its divider when the blur did not succeed.
 */
public final class TitleBarScrollCallback implements ScrollBlurCallback {
    public final ResListFragmentOnline fragment;

    public TitleBarScrollCallback(ResListFragmentOnline fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollTopCalculated(float alpha) {
        if (fragment.titleBarView != null) {
            if (fragment.titleBarView.getVToolbarBlurSuccess()) {
                fragment.titleBarView.setVToolbarBlureAlpha(alpha);
            } else {
                fragment.titleBarView.setTitleDividerAlpha(alpha);
            }
        }
    }

    @Override
    public void onScrollBottomCalculated(float alpha) {
    }
}
