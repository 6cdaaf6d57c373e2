/*
 * Handles the result list of a desktop switch. When the last flag is true, it clears the manager
 * handler's pending messages and sends message 1005. Whatever the result, it then finishes the
 * install through applyThemeHelper. It posts a DesktopSwitchMessage on EventBus, refreshes the
 * theme configuration for the item's package id, and sends an explicit broadcast to
 * ThemeApplyEndReceiver inside this app.
 */
package com.evmerel.theme.utils;

import android.content.ComponentName;
import android.content.Intent;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.DesktopSwitchMessage;

import java.util.ArrayList;

public class DesktopSwitchConsumer implements io.reactivex.functions.Consumer<ArrayList<Boolean>> {
    public final DesktopSwitchManager manager;

    public DesktopSwitchConsumer(DesktopSwitchManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(ArrayList<Boolean> list) throws Exception {
        // Only the last element decides success. A null or empty list counts as not successful,
        // but all steps after this block still run.
        if (list != null && list.size() > 0 && list.get(list.size() - 1)) {
            // 成功应用完会通知取消定时器
            if (manager.handler != null) {
                manager.handler.removeCallbacksAndMessages(null);
                manager.handler.sendEmptyMessage(1005);
            }
        }
        manager.applyThemeHelper.endInstallThemeOrDiy(ThemeApp.getInstance(), manager.themeItem.getPackageId(),
                manager.themeItem.getRight(), 1, manager.themeItem, true);
        String packageId = manager.themeItem.getPackageId();
        ThemeLog.v("DesktopSwitchManager", "switch has over, try to notify launcher");
        // The message carries 1 when changeBehavior is set and 2 otherwise.
        DesktopSwitchMessage desktopSwitchMessage = new DesktopSwitchMessage(manager.changeBehavior ? 1 : 2);
        org.greenrobot.eventbus.EventBus.getDefault().post(desktopSwitchMessage);
        ApplyThemeHelper.getInstance().updateThemeConfigouration(packageId);

        Intent intent = new Intent("com.evmerel.theme.ACTION_LAUNCHER_NOTIFICATION_END_TRYUSE");
        intent.setComponent(new ComponentName(manager.context.getPackageName(),
                "com.evmerel.theme.theme.ThemeApplyEndReceiver"));
        // Setting both the component and the package aims the broadcast at one receiver class in
        // this app's own package.
        intent.setPackage(manager.context.getPackageName());
        manager.context.sendBroadcast(intent);
    }
}
