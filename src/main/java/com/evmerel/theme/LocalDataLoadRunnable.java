/*
 * Wraps the local list fragment's loadLocalData call in a Runnable so it can be posted or run
 * elsewhere.
 */
package com.evmerel.theme;

public final class LocalDataLoadRunnable implements Runnable {

    public final ResListFragmentLocal fragment;

    public LocalDataLoadRunnable(ResListFragmentLocal resListFragmentLocal) {
    this.fragment = resListFragmentLocal;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.loadLocalData();
    }
}
