/*
 * Backs up the current desktop layout before a launcher is created, then asks ThemeService's
 * handler to do the creation. While a resource scan is running (mApplying), it records
 * FOR_CREATE_DESKTOP as the pending status and sends nothing. Otherwise it clears the handler
 * queue and sends message 101 or 102 with arg1 set to 999.
 */
package com.evmerel.theme.service;

import android.os.Message;

import com.evmerel.theme.utils.DesktopSwitchBackupAndRestoreUtil;
import com.evmerel.theme.utils.ThemeLog;

public final class CreateLauncherBackupTask implements Runnable {
    public final ThemeServiceStub owner;

    public CreateLauncherBackupTask(ThemeServiceStub themeServiceStub) {
        owner = themeServiceStub;
    }

    @Override
    public void run() {
        ThemeService service = owner.themeService;
        DesktopSwitchBackupAndRestoreUtil.backupBeforeDeskChange(
                service, service.mDesktopStyle);

        Message msg;
        // The backup is already done, and only the message waits for the scan to finish: the
        // scan's end (103) then sends it as a creation, as below.
        if (service.mApplying) {
            ThemeLog.d("ThemeService",
                    "back up for create launcher over,but resource is initializing");
            owner.themeService.mPendingSwitchStatus =
                    ThemeService.PendingSwitchStatus.FOR_CREATE_DESKTOP;
            return;
        }

        // mLauncherType 1 sends 101, and any other value, not only 0, sends 102, unlike the switch
        // task, which sends nothing for other values.
        if (service.mLauncherType == 1) {
            // Passing null drops every queued message and callback on the handler, not just
            // earlier 101 or 102 messages.
            service.mHandler.removeCallbacksAndMessages(null);
            msg = owner.themeService.mHandler.obtainMessage();
            msg.what = 101;
            msg.arg1 = 999;
            owner.themeService.mHandler.sendMessage(msg);
        } else {
            service.mHandler.removeCallbacksAndMessages(null);
            msg = owner.themeService.mHandler.obtainMessage();
            msg.what = 102;
            msg.arg1 = 999;
            owner.themeService.mHandler.sendMessage(msg);
        }
    }
}
