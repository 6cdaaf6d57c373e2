/*
 * Receives a broadcast and, unless ThemeUtils.inLiteAndThemeInstall reports true for its intent,
 * hands the context and intent to ResDownloadJobService with code 20, logging each receipt first.
 */
package com.evmerel.theme.controlcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public class ControlCenterDownloadReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        ThemeLog.d("ControlCenterDownloadReceiver", "onReceive");
        // The early return drops the broadcast without starting any job.
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        ResDownloadJobService.startDownloadJobService(context, 20, intent);
    }
}
