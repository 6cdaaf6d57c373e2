/*
 * Runnable, posted for handler message 102, that resolves the backup theme with
 * ThemeService.getBackupThemeItem. It sends the result to the service's handler as message 104,
 * where it is applied.
 */
package com.evmerel.theme.service;

import android.os.Message;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

public final class ClassicThemeFetchTask implements Runnable {
    public final int mArg;
    public final ThemeService mService;

    public ClassicThemeFetchTask(ThemeService themeService, int arg) {
        this.mService = themeService;
        this.mArg = arg;
    }

    @Override // java.lang.Runnable
    public void run() {
        ThemeService themeService = this.mService;
        ThemeItem backupThemeItem = ThemeService.getBackupThemeItem(themeService);
        // A null item triggers one retry after clearing the scan status and rescanning local
        // resources. A second null is still sent, and the service then applies nothing.
        if (backupThemeItem == null) {
            ThemeLog.v("ThemeService", "get classic desktop theme failed,just try again");
            LocalScanManager.getInstance().clearScanStatusIfNeed(ThemeApp.getInstance());
            LocalScanManager.getInstance().startScanLocalRes(0);
            backupThemeItem = ThemeService.getBackupThemeItem(themeService);
        }
        if (themeService.mHandler != null) {
            Message message = themeService.mHandler.obtainMessage();
            message.what = 104;
            message.arg1 = this.mArg;
            message.obj = backupThemeItem;
            // Queued 104 messages are dropped first, so only this result is left pending.
            themeService.mHandler.removeMessages(104);
            themeService.mHandler.sendMessage(message);
        }
    }
}
