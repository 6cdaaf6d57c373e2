/*
 * Runnable that, when run, calls one of two static BaseFragment helpers on the fragment it holds,
 * picked by actionType.
 */
package com.evmerel.theme.themeEditer.view;

public final class BaseFragmentTaskRunnable implements Runnable {
    public final int actionType;
    public final BaseFragment fragment;

    public BaseFragmentTaskRunnable(int actionType, BaseFragment baseFragment) {
        this.actionType = actionType;
        this.fragment = baseFragment;
    }

    @Override
    public final void run() {
        int actionType = this.actionType;
        BaseFragment baseFragment = this.fragment;
        // Only 0 hides the edit loading view; every other value calls dismissLoadingOnViewCreated.
        switch (actionType) {
            case 0:
                BaseFragment.hideEditLoadingView(baseFragment);
                return;
            default:
                BaseFragment.dismissLoadingOnViewCreated(baseFragment);
                return;
        }
    }
}
