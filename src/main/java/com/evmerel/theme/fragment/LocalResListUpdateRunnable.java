/*
 * Runnable that refreshes CuteResListLocalFragment's list from mResListLoadInfo.localList.
 */
package com.evmerel.theme.fragment;

public final class LocalResListUpdateRunnable implements Runnable {
    public final CuteResListLocalFragment fragment;

    public LocalResListUpdateRunnable(CuteResListLocalFragment cuteResListLocalFragment) {
        this.fragment = cuteResListLocalFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        CuteResListLocalFragment cuteResListLocalFragment = this.fragment;
        // localList is read when the runnable runs, not when it is built, so a delayed post shows
        // the list as it is at that later time.
        cuteResListLocalFragment.updateList(cuteResListLocalFragment.mResListLoadInfo.localList);
    }
}
