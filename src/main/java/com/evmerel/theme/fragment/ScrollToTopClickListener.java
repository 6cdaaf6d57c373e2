/*
 * Scrolls the resource list to the top when its view is clicked, by calling the fragment's
 * scrollToTop.
 */
package com.evmerel.theme.fragment;

import android.view.View;

/**
 * 点击后将资源列表滚动到顶部
 */
public final class ScrollToTopClickListener implements View.OnClickListener {
    public final CuteResListFragment fragment;

    public ScrollToTopClickListener(CuteResListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.scrollToTop();
    }
}
