/*
 * Re-lays out the fragment's bottom margin only when the navigation bar state differs from the
 * state last recorded in the fragment's navBarOn field.
 */
package ui.localdownload;

import com.evmerel.theme.mine.fragment.LocalDownloadFragment;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;

public final class NavBarChangeRunnable implements Runnable {
    public final LocalDownloadFragment fragment;

    public NavBarChangeRunnable(LocalDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        NavBarManager navBarManager = fragment.navBarHelper;
        // Without a nav bar helper, nothing is checked or stored.
        if (navBarManager == null) {
            return;
        }
        boolean navBarOn = navBarManager.getNavBarOn();
        // The stored flag is updated after the margin update, so repeated runs with an unchanged
        // state do nothing.
        if (fragment.navBarOn != navBarOn) {
            ThemeLog.d("LocalDownloadFragment", "navBar change,real update layout");
            fragment.updateBottomMargin();
            fragment.navBarOn = navBarOn;
        }
    }
}
