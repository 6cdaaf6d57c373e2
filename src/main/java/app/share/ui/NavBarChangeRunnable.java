/*
 * Compares the monitor's current nav bar state with the state the layout last recorded, and calls
 * adjustIconHeight only when the two differ.
 */
package app.share.ui;

import com.evmerel.theme.share.ShareViewLayout;
import com.evmerel.theme.utils.ThemeLog;

public final class NavBarChangeRunnable implements Runnable {

    public final ShareViewLayout shareLayout;

    public NavBarChangeRunnable(ShareViewLayout layout) {
        this.shareLayout = layout;
    }

    @Override
    public void run() {
        ShareViewLayout layout = this.shareLayout;
        // With no monitor there is nothing to compare against, so the run ends here.
        if (layout.navBarMonitor == null) {
            return;
        }
        boolean isNavBarOn = layout.navBarMonitor.getNavBarOn();
        if (layout.navBarOn != isNavBarOn) {
            ThemeLog.d("ShareViewLayout", "navBar change,real update layout");
            layout.adjustIconHeight();
            // The state is recorded after the adjustment, so later runs skip the relayout until
            // the state flips again.
            layout.navBarOn = isNavBarOn;
        }
    }
}
