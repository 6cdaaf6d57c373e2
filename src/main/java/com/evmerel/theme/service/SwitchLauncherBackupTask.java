/*
 * Backs up the current desktop before a launcher switch, then posts 101 or 102 to ThemeService's
 * handler to do the switch. While a resource scan is running (mApplying), it records
 * FOR_SWITCH_DESKTOP as the pending status instead.
 */
package com.evmerel.theme.service;

import com.evmerel.theme.utils.DesktopSwitchBackupAndRestoreUtil;
import com.evmerel.theme.utils.ThemeLog;

public final class SwitchLauncherBackupTask implements Runnable {
    public final ThemeServiceStub owner;

    public SwitchLauncherBackupTask(ThemeServiceStub themeServiceStub) {
        owner = themeServiceStub;
    }

    @Override
    public void run() {
        // 备份
        ThemeService service = owner.themeService;
        DesktopSwitchBackupAndRestoreUtil.backupBeforeDeskChange(service,
                service.mDesktopStyle);

        if (service.mApplying) {
            ThemeLog.d("ThemeService",
                    "back up for switch launcher over,but resource is initializing");
            owner.themeService.mPendingSwitchStatus =
                    ThemeService.PendingSwitchStatus.FOR_SWITCH_DESKTOP;
            return;
        }

        // Only types 1 and 0 post a message, and any other value ends with the backup done and
        // nothing sent. Each code is removed before it is sent, so duplicates don't queue up.
        if (service.mLauncherType == 1) {
            service.mHandler.removeMessages(101);
            owner.themeService.mHandler.sendEmptyMessage(101);
        } else if (service.mLauncherType == 0) {
            service.mHandler.removeMessages(102);
            owner.themeService.mHandler.sendEmptyMessage(102);
        }
    }
}
