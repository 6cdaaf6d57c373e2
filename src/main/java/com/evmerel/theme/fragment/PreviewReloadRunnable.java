/*
 * Deferred call that has the holder's fragment, reached through the delete callback, refresh its
 * list for deleted resources.
 */
package com.evmerel.theme.fragment;

public final class PreviewReloadRunnable implements Runnable {
    public final ResDeleteCallback callback;

    public PreviewReloadRunnable(ResDeleteCallback resDeleteCallback) {
        this.callback = resDeleteCallback;
    }

    @Override
    public void run() {
        this.callback.holder.fragment.updateListByDeletedRes();
    }
}
