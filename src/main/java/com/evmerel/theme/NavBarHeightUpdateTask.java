/*
 * Reinitializes the navigation bar height of the refresh callback's fragment when the nav bar on
 * state has changed since the last run, then records the new state on that fragment.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.NavBarManager;

public final class NavBarHeightUpdateTask implements Runnable {
    public final ResListRefreshCallback host;

    public NavBarHeightUpdateTask(ResListRefreshCallback resListRefreshCallback) {
        this.host = resListRefreshCallback;
    }

    @Override
    public final void run() {
        ResListRefreshCallback resListRefreshCallback = this.host;
        NavBarManager navBarManager = resListRefreshCallback.fragment.mResListEditionManager;
        // Without a NavBarManager the task does nothing, and lastNavBarOn is not updated.
        if (navBarManager == null) {
            return;
        }
        boolean navBarOn = navBarManager.getNavBarOn();
        ResListFragment resListFragment = resListRefreshCallback.fragment;
        // lastNavBarOn holds the last seen state. The height is recomputed only on a change,
        // for example false to true.
        if (resListFragment.lastNavBarOn != navBarOn) {
            resListFragment.mResListEditionManager.againInitNavBarHeight();
            resListRefreshCallback.fragment.lastNavBarOn = navBarOn;
        }
    }
}
