/*
 * Broadcast receiver that does nothing when ThemeUtils.isSupportLeverMerge is true; otherwise it
 * gets EditThemeService from the router and asks it to scroll the activity's current fragment to
 * the top.
 */
package com.evmerel.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.service.RouteNavigator;

public final class ScrollToTopReceiver extends BroadcastReceiver {
    public final ResListActivity activity;

    public ScrollToTopReceiver(ResListActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.isSupportLeverMerge()) {
            return;
        }
        EditThemeService editService = RouteNavigator.getService(EditThemeService.class);
        // If no service is found, the broadcast is ignored.
        if (editService != null) {
            ThemeLog.nof("ResListActivity-TAG", "scroll to top");
            editService.scrollToTop(activity.currentFragment);
        }
    }
}
