/*
 * Restores a saved scroll offset. Only inside a view pager and when scrollY is not -1, the list
 * scrolls by it, truncated toward zero (120.7 becomes 120).
 */
package com.evmerel.theme;

public final class ResListScrollRunnable implements Runnable {
    public final ResListFragment fragment;

    public ResListScrollRunnable(ResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ResListFragment fragment = this.fragment;
        if (fragment.inViewPager && fragment.scrollY != -1.0f) {
            fragment.recyclerView.scrollBy(0, (int) fragment.scrollY);
        }
    }
}
