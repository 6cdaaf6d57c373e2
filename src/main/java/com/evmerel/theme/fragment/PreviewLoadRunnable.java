/*
 * Deferred call that makes the fragment reached through the delete callback's holder update its
 * list after resources are deleted.
 */
package com.evmerel.theme.fragment;

public final class PreviewLoadRunnable implements Runnable {
    public final ResDeleteCallback callback;

    public PreviewLoadRunnable(ResDeleteCallback resDeleteCallback) {
        this.callback = resDeleteCallback;
    }

    @Override
    public void run() {
        this.callback.holder.fragment.updateListByDeletedRes();
    }
}
