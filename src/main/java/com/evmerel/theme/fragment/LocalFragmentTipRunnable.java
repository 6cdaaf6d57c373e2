/*
 * Shows a help tip bubble pointing at the local fragment's seek bar that asks the user to swipe to
 * see more resources. It works only inside the theme activity route while that activity is not
 * finishing. If another tab is selected, it sets needBubbleShow and stops; if a tip is already
 * showing, it does nothing. Before showing the tip it measures the screen space below the seek
 * bar, skips the tip when that space is smaller than the bottom navigation, and otherwise records
 * in shared preferences that the tip has been shown.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;
import android.view.View;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;

import app.service.RouteNavigator;

public final class LocalFragmentTipRunnable implements Runnable {
    public final LocalFragment fragment;

    public LocalFragmentTipRunnable(LocalFragment localFragment) {
        this.fragment = localFragment;
    }

    @Override
    public final void run() {
        LocalFragment localFragment = this.fragment;
        Activity activity = localFragment.getActivity();
        if (RouteNavigator.isInstance(activity, "/BizCommonUI/Theme") && !activity.isFinishing()) {
            CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
            // 1003 is compared with the tab the common UI service reports as previously selected;
            // any other value counts as a different tab, and a missing service lets the tip go
            // ahead.
            if (commonUiService != null && commonUiService.getOldTabSelected(activity) != 1003) {
                ThemeLog.d("LocalFragment", "is not LocalFragment");
                localFragment.needBubbleShow = true;
                return;
            }
            localFragment.needBubbleShow = false;
            VLorvoVioWindowUtilsView vLorvoVioWindowUtilsView = localFragment.lorvoVio;
            if (vLorvoVioWindowUtilsView != null && vLorvoVioWindowUtilsView.isShowing()) {
                ThemeLog.d("LocalFragment", "pop is show");
                return;
            }
            localFragment.lorvoVio = new VLorvoVioWindowUtilsView(localFragment.getContext());
            localFragment.lorvoVio.setHelpTips(localFragment.getString(R.string.swipe_to_see_more_resources));
            localFragment.lorvoVio.setArrowGravity(48);
            if (localFragment.lorvoVio.getContentView() != null) {
                int[] iArr = new int[2];
                localFragment.seekbarView.getLocationOnScreen(iArr);
                // space left below the anchor view on screen
                int iRealScreenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), ThemeUtils.getFocusScreenId(ThemeApp.getInstance())) - (localFragment.seekbarView.getHeight() + iArr[1]);
                boolean navBarOn = localFragment.navBarHelper.getNavBarOn();
                if (navBarOn) {
                    localFragment.navBarHelper.getNavbarHeight();
                }
                if (commonUiService != null) {
                    View bottomNavLayout = commonUiService.getBottomNavLayout(activity);
                    // For example, on a 2400 pixel screen with the seek bar's bottom edge at 2200,
                    // 200 pixels remain; a 240 pixel bottom navigation stops the tip here, while
                    // 300 pixels of room would let it show.
                    if (iRealScreenHeight < bottomNavLayout.getHeight()) {
                        ThemeLog.i("LocalFragment", "run: view is not visible");
                        return;
                    } else if (localFragment.lorvoVio.getContentSize() != null && navBarOn && iRealScreenHeight < bottomNavLayout.getHeight() * 1.5f) {
                        localFragment.lorvoVio.setArrowGravity(80);
                    }
                }
                localFragment.lorvoVio.showPointToAdaptive(localFragment.seekbarView, 0, 0);
                // The first-show preference is cleared only after the tip is shown; every early
                // return leaves it unchanged.
                SharedPrefUtils.setLocalAndDownloadShowIsFirst(false);
            }
        }
    }
}
