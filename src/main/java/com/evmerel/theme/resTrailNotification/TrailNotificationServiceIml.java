/*
 * A notification service registered with ARouter under the given path, so callers can look it up
 * by that route string instead of by class. Each method, except init, forwards its call unchanged
 * to the TryUseNotificationManager singleton and keeps no state of its own. init does nothing, so
 * callers have no required call order.
 */
package com.evmerel.theme.resTrailNotification;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.TrailNotificationService;

import app.tryuse.notify.TryUseNotificationManager;

@Route(path = "/resTrailNotification/TrailNotificationService")
public class TrailNotificationServiceIml implements TrailNotificationService {
    @Override // com.evmerel.theme.service.TrailNotificationService
    public void init(Context context) {
    }

    @Override // com.evmerel.theme.service.TrailNotificationService
    public void cancelNotification() {
        TryUseNotificationManager.getInstance().cancelNotification();
    }

    @Override // com.evmerel.theme.service.TrailNotificationService
    public void canelNotification(int mNotificationID) {
        // The id is passed through as given; this class does not check whether a notification with
        // that id exists.
        TryUseNotificationManager.getInstance().canelNotification(mNotificationID);
    }

    @Override // com.evmerel.theme.service.TrailNotificationService
    public void canelAllNotification() {
        TryUseNotificationManager.getInstance().canelAllNotification();
    }

    @Override // com.evmerel.theme.service.TrailNotificationService
    public void showResAttemptNotifier(long endTime, ThemeItem curUseTheme) {
        TryUseNotificationManager.getInstance().showResAttemptNotifier(endTime, curUseTheme);
    }

    @Override // com.evmerel.theme.service.TrailNotificationService
    public void checkoutNotification() {
        // The application singleton is passed as the context. The check therefore never depends on
        // a context from the caller, and init has stored none.
        TryUseNotificationManager.getInstance().checkTryUseStatus(ThemeApp.getInstance());
    }

    @Override // com.evmerel.theme.service.TrailNotificationService
    public void cancelTryUseNotificationForLauncherSwitch() {
        TryUseNotificationManager.getInstance().cancelTryUseNotificationForLauncherSwitch();
    }
}
