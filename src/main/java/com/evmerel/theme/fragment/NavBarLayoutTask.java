/*
 * Runnable that reacts to the LocalFragment's navigation bar turning on or off. When the state
 * differs from the stored navBarOn and the bar is now on, it checks whether the lorvoVio popup
 * anchored to the seekbar still fits below it. If the popup does not fit, it changes the arrow
 * gravity and re-lays the popup against seekbarView. The new state is stored on every change, so
 * later runs with the same state do nothing.
 */
package com.evmerel.theme.fragment;

import android.util.Size;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;

public final class NavBarLayoutTask implements Runnable {
    public final LocalFragment fragment;

    public NavBarLayoutTask(LocalFragment localFragment) {
        this.fragment = localFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LocalFragment localFragment = this.fragment;
        if (localFragment.navBarHelper == null) {
            return;
        }
        boolean navBarOn = localFragment.navBarHelper.getNavBarOn();
        LocalFragment localFragment2 = this.fragment;
        if (localFragment2.navBarOn != navBarOn) {
            ThemeLog.d("LocalFragment", "navBar change,real update layout");
            if (navBarOn) {
                LocalFragment localFragment3 = this.fragment;
                VLorvoVioWindowUtilsView vLorvoVioWindowUtilsView = localFragment3.lorvoVio;
                // Only a popup that is showing and has a content view is adjusted.
                if (vLorvoVioWindowUtilsView != null && vLorvoVioWindowUtilsView.isShowing() && this.fragment.lorvoVio.getContentView() != null) {
                    int[] iArr = new int[2];
                    this.fragment.seekbarView.getLocationOnScreen(iArr);
                    int realScreenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), ThemeUtils.getFocusScreenId(ThemeApp.getInstance()));
                    int i = iArr[1];
                    // The space below is the focused screen's real height minus the seekbar's
                    // bottom edge: with height 2400, top 1800 and seekbar height 100, it is 500.
                    int height = realScreenHeight - (this.fragment.seekbarView.getHeight() + i);
                    int navbarHeight = this.fragment.navBarHelper.getNavbarHeight();
                    Size contentSize = this.fragment.lorvoVio.getContentSize();
                    // Flip the popup arrow when the space below no longer fits the popup plus the nav bar
                    if (contentSize != null && height < contentSize.getHeight() + navbarHeight) {
                        // Example: 500 free, content height 420 and nav bar height 120 give 500 <
                        // 540, so the popup is moved.
                        this.fragment.lorvoVio.setArrowGravity(80);
                        LocalFragment localFragment4 = this.fragment;
                        localFragment4.lorvoVio.updatePopupAdaptive(localFragment4.seekbarView, 0, 0);
                    }
                }
            }
            // Stored after the layout work, so turning the bar off also updates the state without
            // moving the popup.
            this.fragment.navBarOn = navBarOn;
        }
    }
}
