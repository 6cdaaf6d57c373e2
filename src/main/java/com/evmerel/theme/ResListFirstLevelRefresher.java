/*
 * Runnable that, when run, tells the first-level list fragment to reload its data, passing false
 * to reloadData.
 */
package com.evmerel.theme;

public final class ResListFirstLevelRefresher implements Runnable {

    public final ResListFirstLevelFragment fragment;
    public ResListFirstLevelRefresher(ResListFirstLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int defaultValue = ResListFirstLevelFragment.DEFAULT_VALUE;
        fragment.reloadData(false);
    }
}
