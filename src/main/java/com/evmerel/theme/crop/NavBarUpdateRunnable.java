/*
 * Compares the navigation bar state reported by the activity's NavBarManager with the state the
 * activity last recorded, and reapplies the bar only when the two differ.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.TaskBarManager;

public final class NavBarUpdateRunnable implements Runnable {
    public final NavBarCallback host;

    public NavBarUpdateRunnable(NavBarCallback navBarCallback) {
        this.host = navBarCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        NavBarCallback navBarCallback = this.host;
        NavBarManager navBarManager = navBarCallback.activity.navBarHelper;
        // Without a manager there is no state to compare, so nothing is done.
        if (navBarManager == null) {
            return;
        }
        boolean navBarOn = navBarManager.getNavBarOn();
        // Matching the cached flag skips all work: on to on does nothing, off to on restores the
        // bar, and on to off updates it and makes its background transparent.
        if (navBarCallback.activity.isNavBarOn != navBarOn) {
            ThemeLog.d("ImageCropActivity-TAG", "navBar change,real update layout");
            if (navBarOn) {
                TaskBarManager.restoreNavBar(navBarCallback.activity);
            } else {
                TaskBarManager.updateNavigationBarInAndroidV(navBarCallback.activity);
                TaskBarManager.setNavigationBarBgColorTransparent(navBarCallback.activity);
            }
            // The cache is updated after the bar is applied, so the next run compares against the
            // new state.
            navBarCallback.activity.isNavBarOn = navBarOn;
        }
    }
}
