/*
 * Runs one of two delayed actions on the search fragment. Code 0 disables load-more on the refresh
 * layout and resets it without animation. Any other code scrolls the list back to
 * firstVisibleItem.
 */
package com.evmerel.theme.reslist;

public final class SearchFragmentDelayedTask implements Runnable {
    public final int action;
    public final ResListFragmentSearch fragment;

    public SearchFragmentDelayedTask(ResListFragmentSearch fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        ResListFragmentSearch fragment = this.fragment;
        switch (i) {
            case 0:
                int defaultState = ResListFragmentSearch.DEFAULT_STATE;
                fragment.mRefreshLayout.setLoadMoreEnabled(false);
                fragment.mRefreshLayout.resetLayoutNoAnim();
                break;
            default:
                int defaultState2 = ResListFragmentSearch.DEFAULT_STATE;
                // firstVisibleItem is read when the task runs, not when it is created, so it must
                // already hold the position to restore.
                fragment.recyclerView.scrollToPosition(fragment.firstVisibleItem);
        }
    }
}
