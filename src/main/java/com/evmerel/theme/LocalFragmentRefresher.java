package com.evmerel.theme;

public final class LocalFragmentRefresher implements Runnable {
    public final ResDeleteCallback callback;

    public LocalFragmentRefresher(ResDeleteCallback resDeleteCallback) {
        this.callback = resDeleteCallback;
    }

    /**
     * Reloads the local list of the fragment reached through the callback's outer listener.
     */
    @Override
    public final void run() {
        this.callback.outer.resListFragment.refreshLocalList();
    }
}
