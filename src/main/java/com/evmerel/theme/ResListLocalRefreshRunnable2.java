/*
 * Refreshes the local resource list of the fragment reached through the delete callback's outer
 * object, reading that fragment when the runnable runs rather than at construction.
 */
package com.evmerel.theme;

public final class ResListLocalRefreshRunnable2 implements Runnable {
    public final ResDeleteCallback task; // 删除回调

    public ResListLocalRefreshRunnable2(ResDeleteCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        ResListFragmentLocal fragment = task.outer.resListFragment;
        int i = ResListFragmentLocal.DEFAULT_VALUE;
        fragment.refreshLocalList();
    }
}
