/*
 * Runnable that rechecks whether the navigation bar is on for the resource list fragment, reached
 * through the callback holder. Only when that state has changed does it reinitialize the nav bar
 * height and store the new state.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.NavBarManager;

public final class NavBarHeightTask implements Runnable {
    public final CuteResListCallback holder;

    public NavBarHeightTask(CuteResListCallback cuteResListCallback) {
        this.holder = cuteResListCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CuteResListCallback cuteResListCallback = this.holder;
        NavBarManager navBarManager = cuteResListCallback.fragment.mNavBarManager;
        // Does nothing until the fragment has a NavBarManager.
        if (navBarManager == null) {
            return;
        }
        boolean navBarOn = navBarManager.getNavBarOn();
        CuteResListFragment cuteResListFragment = cuteResListCallback.fragment;
        if (cuteResListFragment.mIsNavShowing != navBarOn) {
            cuteResListFragment.mNavBarManager.againInitNavBarHeight();
            cuteResListCallback.fragment.mIsNavShowing = navBarOn;
        }
    }
}
