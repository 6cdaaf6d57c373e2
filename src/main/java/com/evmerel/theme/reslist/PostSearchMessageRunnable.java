/*
 * Sends message 302 to the search fragment's handler when run. The message is queued and handled
 * later by that handler rather than inline.
 */
package com.evmerel.theme.reslist;

public final class PostSearchMessageRunnable implements Runnable {
    public final ResListFragmentSearch fragment;

    public PostSearchMessageRunnable(ResListFragmentSearch fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int defaultValue = ResListFragmentSearch.DEFAULT_STATE;
        fragment.handler.sendEmptyMessage(302);
    }
}
