/*
 * Rechecks whether the navigation bar is shown. Only when that differs from the preview's cached
 * isNavBarOn does it reinitialise and reload the bar height and update the cache.
 */
package app.preview.callbacks;

public final class NavBarHeightRefreshTask implements Runnable {
    public final ReadyCallbackBridge owner;

    public NavBarHeightRefreshTask(ReadyCallbackBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Does nothing until the preview has a nav bar helper.
        if (owner.preview.navBarHelper == null) return;
        boolean navbarOn = owner.preview.navBarHelper.getNavBarOn();
        if (owner.preview.isNavBarOn != navbarOn) {
            owner.preview.navBarHelper.againInitNavBarHeight();
            owner.preview.getNavBarHeight();
            owner.preview.isNavBarOn = navbarOn;
        }
    }
}
