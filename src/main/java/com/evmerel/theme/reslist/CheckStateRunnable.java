/*
 * Passes the fragment's current subResType to the category title view's setCheckState; it is
 * wrapped as a Runnable so the call can be posted to run later.
 */
package com.evmerel.theme.reslist;

public final class CheckStateRunnable implements Runnable {
    public final ResTabCategoryListFirstLevelFragment fragment;
    public CheckStateRunnable(ResTabCategoryListFirstLevelFragment resTabCategoryListFirstLevelFragment) {
        this.fragment = resTabCategoryListFirstLevelFragment;
    }
    @Override
    public final void run() {
        fragment.categoryTitleView.setCheckState(fragment.subResType);
    }
}
