/*
 * Forwards the top scroll-blur alpha to the local resource list fragment. When the fragment
 * enables it, the divider is shown only while that alpha is positive; bottom events are ignored.
 */
package com.evmerel.theme;

import android.view.View;

import app.blur.ScrollBlurCallback;

public final class ResListScrollCallback implements ScrollBlurCallback {
    public final ResListFragmentLocal resListFragment;

    public ResListScrollCallback(ResListFragmentLocal resListFragment) {
        this.resListFragment = resListFragment;
    }

    @Override
    public void onScrollTopCalculated(float alpha) {
        ResListFragmentLocal fragment = resListFragment;
        fragment.updateScrollAlpha(alpha);
        if (fragment.isDividerEnabled()) {
            View dividerView = fragment.dividerView;
            if(dividerView != null)
                dividerView.setVisibility(alpha > 0.0F ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onScrollBottomCalculated(float alpha) {
    }
}
