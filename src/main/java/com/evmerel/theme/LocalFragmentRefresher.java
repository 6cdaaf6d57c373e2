package com.evmerel.theme;

public final class LocalFragmentRefresher implements Runnable {
    public final ResDeleteCallback callback;

    public LocalFragmentRefresher(ResDeleteCallback resDeleteCallback) {
        this.callback = resDeleteCallback;
    }

    /**
     * Reloads local resources on the activity reached through the callback's outer fragment.
     */
    @Override
    public final void run() {
        int i = ResListFragmentLocal.DEFAULT_VALUE;
        this.callback.outer.activity.refreshLocalResources();
    }
}
