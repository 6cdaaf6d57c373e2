/*
 * Runnable that makes a LocalFragment refresh its bottom navigation view on whatever thread runs
 * the task.
 */
package com.evmerel.theme.fragment;

public final class BottomNavUpdateTask implements Runnable {
    public final LocalFragment fragment;

    public BottomNavUpdateTask(LocalFragment localFragment) {
        this.fragment = localFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LocalFragment localFragment = this.fragment;
        int i = LocalFragment.DEFAULT_INT_VALUE;
        localFragment.updateBottomNavView();
    }
}
