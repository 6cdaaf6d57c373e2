/*
 * Passes the alpha value computed at the top of a scroll on to the parent category fragment's
 * header; bottom scroll values are ignored.
 */
package com.evmerel.theme;

import app.blur.ScrollBlurCallback;

public final class ScrollHeadAlphaListener implements ScrollBlurCallback {
    public final ResListFirstLevelFragment fragment;

    public ScrollHeadAlphaListener(ResListFirstLevelFragment resListFirstLevelFragment) {
        this.fragment = resListFirstLevelFragment;
    }

    @Override
    public void onScrollBottomCalculated(float f) {

    }

    @Override
    public void onScrollTopCalculated(final float alpha) {
        // Only a fragment whose user-visible hint is set changes the shared header alpha, and
        // nothing happens when no parent category fragment is attached.
        if (fragment.parentCategoryFragment != null && fragment.getUserVisibleHint()) {
            fragment.parentCategoryFragment.setHeadAlpha(alpha);
        }
    }
}
