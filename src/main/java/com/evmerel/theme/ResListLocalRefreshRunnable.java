/*
 * Calls refreshLocalList on the local list fragment when run, so the refresh can be posted or
 * delayed.
 */
package com.evmerel.theme;

public final class ResListLocalRefreshRunnable implements Runnable {
    public final ResListFragmentLocal fragment;

    public ResListLocalRefreshRunnable(ResListFragmentLocal resListFragmentLocal) {
        this.fragment = resListFragmentLocal;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.refreshLocalList();
    }
}
