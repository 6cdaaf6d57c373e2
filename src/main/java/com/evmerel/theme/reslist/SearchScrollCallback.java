/*
 * Forwards the search list's top blur alpha to the search container, but only when the same alpha
 * arrives on two consecutive calls.
 */
package com.evmerel.theme.reslist;

import app.blur.ScrollBlurCallback;

/**
 * 搜索模糊透明度计算回调
 */
public final class SearchScrollCallback implements ScrollBlurCallback {
    public final ResListFragmentSearch fragment;
    public final ResListSearchContainerFragment container;

    public SearchScrollCallback(ResListFragmentSearch fragment,
                         ResListSearchContainerFragment container) {
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onScrollTopCalculated(float topAlpha) {
        if (fragment.blurAlpha != topAlpha) {
            // A new value is only stored here; the next call with that same value applies it.
            fragment.blurAlpha = topAlpha;
            return;
        }
        fragment.blurAlpha = topAlpha;
        container.updateBlurViewAlpha(topAlpha, fragment.isVisibleToUser);
        // blurInitialized becomes true only when the page is not visible to the user.
        fragment.blurInitialized = !fragment.isVisibleToUser;
        if (fragment.isVisibleToUser) {
            // The title bottom line shows only while the alpha is above 0.
            container.setTitleBottomLineVisibility(fragment.blurAlpha > 0);
            container.setVThemeDividerVisibility(fragment.blurAlpha, true);
        }
    }

    @Override
    public void onScrollBottomCalculated(float bottomAlpha) {
    }
}
