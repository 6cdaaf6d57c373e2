/*
 * Refreshes the local resource list by passing the fragment's current localList from
 * mResListLoadInfo to updateList. Posting this task defers the redraw instead of doing it during
 * the caller's work.
 */
package com.evmerel.theme.fragment;

public final class LocalListRefreshTask implements Runnable {
    public final CuteResListLocalFragment fragment;

    public LocalListRefreshTask(CuteResListLocalFragment listLocalFragment) {
        fragment = listLocalFragment;
    }

    @Override
    public void run() {
        CuteResListLocalFragment context = fragment;
        context.updateList(context.mResListLoadInfo.localList);
    }
}
