/*
 * Calls the search fragment's reportHotWords when run, so the report can be posted or delayed as a
 * Runnable.
 */
package com.evmerel.theme.reslist;

public final class SearchFragmentRefreshRunnable implements Runnable {
    public final ResListFragmentSearch fragment;

    public SearchFragmentRefreshRunnable(ResListFragmentSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int defaultValue = ResListFragmentSearch.DEFAULT_STATE;
        fragment.reportHotWords();
    }
}
