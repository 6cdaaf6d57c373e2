/*
 * Runnable, posted for handler message 101, that resolves a theme through
 * DesktopSwitchBackupAndRestoreUtil.getDefaultThemeForLauncherB. It sends that theme to the
 * ThemeService handler as message 104, where it is applied.
 */
package com.evmerel.theme.service;

import android.os.Message;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DesktopSwitchBackupAndRestoreUtil;
import com.evmerel.theme.utils.ThemeLog;

public final class LauncherThemeFetchTask implements Runnable {
    public final int mArg;
    public final ThemeService mService;

    public LauncherThemeFetchTask(ThemeService themeService, int arg) {
        this.mService = themeService;
        this.mArg = arg;
    }

    @Override // java.lang.Runnable
    public void run() {
        ThemeService themeService = this.mService;
        ThemeItem defaultThemeForLauncherB = DesktopSwitchBackupAndRestoreUtil.getDefaultThemeForLauncherB(themeService);
        // On a null result it clears the scan status, starts a local resource scan and retries
        // once. The second result is sent even if null, and ThemeService then skips the apply.
        if (defaultThemeForLauncherB == null) {
            ThemeLog.v("ThemeService", "get origin theme failed, just try again");
            LocalScanManager.getInstance().clearScanStatusIfNeed(ThemeApp.getInstance());
            LocalScanManager.getInstance().startScanLocalRes(0);
            defaultThemeForLauncherB = DesktopSwitchBackupAndRestoreUtil.getDefaultThemeForLauncherB(themeService);
        }
        if (themeService.mHandler != null) {
            Message message = themeService.mHandler.obtainMessage();
            message.what = 104;
            // An arg1 of 999 from a create-desktop request is carried through here, and message
            // 104 then calls setChangeBehavior(true).
            message.arg1 = this.mArg;
            message.obj = defaultThemeForLauncherB;
            // Removing queued 104 messages first leaves only this result pending.
            themeService.mHandler.removeMessages(104);
            themeService.mHandler.sendMessage(message);
        }
    }
}
