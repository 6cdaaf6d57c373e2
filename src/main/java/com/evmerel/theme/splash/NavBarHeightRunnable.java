/*
 * Recomputes the bottom margin of the gift fragment's confirm button after the navigation bar
 * state changes. It acts only when navBarOn differs from the fragment's initialNavBarOn. It then
 * picks one height in priority order: launcher taskbar (fold devices only), then gesture bar, then
 * navigation bar. A positive height becomes the margin, and otherwise the margin_18 dimension is
 * used. Finally initialNavBarOn is updated, so later callbacks that report the same state are
 * skipped.
 */
package com.evmerel.theme.splash;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.R;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.NavBarManager;

public final class NavBarHeightRunnable implements Runnable {
    public final NavBarChangeCallback owner;

    public NavBarHeightRunnable(NavBarChangeCallback navBarChangeCallback) {
        this.owner = navBarChangeCallback;
    }

    @Override
    public final void run() {
        NavBarChangeCallback navBarChangeCallback = this.owner;
        // Without a monitor there is no state to compare, so the change is ignored.
        if (navBarChangeCallback.fragment.navBarMonitor == null) {
            return;
        }

        boolean navBarOn = navBarChangeCallback.fragment.navBarMonitor.getNavBarOn();
        UserGiftFragment userGiftFragment = navBarChangeCallback.fragment;
        // The state is unchanged since it was last applied, and initialNavBarOn is left as it is.
        if (userGiftFragment.initialNavBarOn == navBarOn) {
            return;
        }
        // Called before any of the height getters below are read.
        userGiftFragment.navBarMonitor.againInitNavBarHeight();
        if (navBarChangeCallback.fragment.navBarMonitor == null) {
            navBarChangeCallback.fragment.navBarMonitor = new NavBarManager(ThemeApp.getInstance());
        }

        // 折叠屏上任务栏显示时使用任务栏高度
        boolean result = false;
        int launcherTaskbarHeight = 0;
        // The taskbar height is queried only on fold devices while the launcher taskbar is shown;
        // otherwise result stays false and the height stays 0.
        if (CommonUtils2.getInstance().isFold()) {
            result = navBarChangeCallback.fragment.navBarMonitor.getLauncherTaskBarShow();
            if (result) {
                launcherTaskbarHeight = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
            }
        }

        int bottomMargin = 0;
        // Example: on a fold device with the taskbar hidden and the gesture bar on, the gesture
        // bar height is used; with no bar on, bottomMargin stays 0 and the fallback below applies.
        if (CommonUtils2.getInstance().isFold()) {
            if (result) {
                bottomMargin = launcherTaskbarHeight;
            } else if (navBarChangeCallback.fragment.navBarMonitor.getGestureBarOn()) {
                bottomMargin = navBarChangeCallback.fragment.navBarMonitor.getGestureBarHeight();
            } else if (navBarChangeCallback.fragment.navBarMonitor.getNavBarOn()) {
                bottomMargin = navBarChangeCallback.fragment.navBarMonitor.getNavbarHeight();
            }
        } else if (navBarChangeCallback.fragment.navBarMonitor.getGestureBarOn()) {
            bottomMargin = navBarChangeCallback.fragment.navBarMonitor.getGestureBarHeight();
        } else if (navBarChangeCallback.fragment.navBarMonitor.getNavBarOn()) {
            bottomMargin = navBarChangeCallback.fragment.navBarMonitor.getNavbarHeight();
        }

        View confirmButton = navBarChangeCallback.fragment.confirmButton;
        if (confirmButton != null && bottomMargin > 0) {
            // The cast requires the button's parent to be a RelativeLayout; any other parent
            // throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
            navBarChangeCallback.fragment.confirmButton.setLayoutParams(layoutParams);
        } else if (confirmButton != null && bottomMargin <= 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
            layoutParams.bottomMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_18);
            navBarChangeCallback.fragment.confirmButton.setLayoutParams(layoutParams);
        }
        navBarChangeCallback.fragment.initialNavBarOn = navBarOn;
    }
}
