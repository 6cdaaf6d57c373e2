/*
 * Provider contract for trial-use notifications: show one for an item and time, check them, or
 * cancel by id, current, all, or launcher switch.
 */
package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;

public interface TrailNotificationService extends IProvider {
    void cancelNotification();

    void cancelTryUseNotificationForLauncherSwitch();

    void canelAllNotification();

    void canelNotification(int id);

    void checkoutNotification();

    void showResAttemptNotifier(long time, ThemeItem themeItem);
}
