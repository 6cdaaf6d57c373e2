/*
 * Reads the navigation bar state from the activity's navBarMonitor. Only when it differs from the
 * activity's last recorded navBarOn does it restore the bar or make it transparent and then record
 * the new state. Nothing happens when the monitor is null or the state is unchanged.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeLog;

public final class VideoCropNavBarRunnable implements Runnable {
    public final VideoCropReadyCallback holder;

    public VideoCropNavBarRunnable(VideoCropReadyCallback videoCropReadyCallback) {
        this.holder = videoCropReadyCallback;
    }

    @Override
    public void run() {
        if (this.holder.activity.navBarMonitor != null) {
            boolean navBarOn = this.holder.activity.navBarMonitor.getNavBarOn();
            if (this.holder.activity.navBarOn != navBarOn) {
                int i = VideoCropActivity.DEFAULT_VALUE;
                ThemeLog.debug("VideoCropActivity", "navBar change,real update layout");
                if (navBarOn) {
                    TaskBarManager.restoreNavBar(this.holder.activity);
                } else {
                    TaskBarManager.updateNavigationBarInAndroidV(this.holder.activity);
                    TaskBarManager.setNavigationBarBgColorTransparent(this.holder.activity);
                }
                // Recorded after the layout update, so a later run that finds the same state does
                // nothing.
                this.holder.activity.navBarOn = navBarOn;
            }
        }
    }
}
