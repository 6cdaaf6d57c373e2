/*
 * Runnable that, when run, updates the purchased footer's visibility on the given list fragment
 * through ResListFragment.
 */
package com.evmerel.theme;

// 更新已购底部栏可见性
public final class ResListLoadTask implements Runnable {

    public final ResListFragment fragment;

    public ResListLoadTask(ResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ResListFragment.updatePayedFooterVisibility(this.fragment);
    }
}
