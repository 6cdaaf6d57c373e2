/*
 * Broadcast receiver that ResTryUseEndJobService uses to learn a scan has finished; it unregisters
 * from the scan actions, reloads the theme item for the held package name, then either ends the
 * job, runs the try-use end flow, or hands over to checkBoughtThenProceed.
 */
package app.tryuse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.broadcast.BroadcastManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.ResTryUseEndJobService;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import text2.ConcatUtils;

public class TryUseEndReceiver extends BroadcastReceiver {

    public final ResTryUseEndJobService service;
    public final String packageName;

    public TryUseEndReceiver(ResTryUseEndJobService serv, String pkg) {
        service = serv;
        packageName = pkg;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts accepted by ThemeUtils.inLiteAndThemeInstall are ignored and leave the
        // receiver registered.
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        BroadcastManager.removeListeners(
                service.context, ResTryUseEndJobService.localScanActions, service.scanReceiver);
        service.scanReceiver = null;
        service.scanStarted = false;
        service.themeItem = ThemeUtils.getThemeItem(
                ThemeApp.getInstance(), packageName, service.resType);
        ThemeLog.v("ResTryUseEndJobService",
                ConcatUtils.newBuilderWith("scan finish, onReceive .")
                        .append(service.themeItem).toString());
        // With no theme item there is nothing to end: the try-use timer is cancelled and the job
        // finishes with reschedule set to false.
        if (service.themeItem == null) {
            ThemeLog.v("ResTryUseEndJobService", "onReceive mThemeItem null,exit.");
            TryUseUtils.cancelTryUseTimer(context, service.resType);
            service.jobFinished(service.jobParams, false);
            return;
        }
        // endNow skips the purchase check and goes straight to the try-use dialog path, finishing
        // the job afterwards; otherwise the service decides when to finish.
        if (service.endNow) {
            TryUseUtils.getResInfoOrGotoTryuseDialog(
                    service.context, service.themeItem, service.resType, true, -1);
            service.jobFinished(service.jobParams, false);
        } else {
            service.checkBoughtThenProceed();
        }
    }
}
