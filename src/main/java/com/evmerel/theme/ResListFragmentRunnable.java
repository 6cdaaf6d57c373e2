/*
 * Defers the static ResListFragment.updatePayedFooterVisibility call for the captured fragment
 * until the runnable is executed.
 */
package com.evmerel.theme;

public final class ResListFragmentRunnable implements Runnable {
    public final ResListFragment fragment;

    public ResListFragmentRunnable(ResListFragment resListFragment) {
        this.fragment = resListFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ResListFragment.updatePayedFooterVisibility(this.fragment);
    }
}
