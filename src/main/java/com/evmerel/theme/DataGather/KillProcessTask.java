/*
 * Logs, sends the app back to the launcher, then kills its own process; the launcher step must
 * come first, since nothing runs after killProcess.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class KillProcessTask implements Runnable {
    @Override
    public void run() {
        ThemeLog.d("DataGatherUtils", "TrafficWarningReceiver deal killProcess");
        ThemeUtils.backToLauncher(ThemeApp.getInstance());
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
