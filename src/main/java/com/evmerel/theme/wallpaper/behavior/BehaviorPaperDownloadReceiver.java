/*
 * Forwards each received broadcast intent to ResDownloadJobService with code 13 to start download
 * work, unless ThemeUtils.inLiteAndThemeInstall reports true for that intent.
 */
package com.evmerel.theme.wallpaper.behavior;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

public class BehaviorPaperDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        // The receiver does no work itself; it passes the original intent through to the job
        // service.
        ResDownloadJobService.startDownloadJobService(context, 13, intent);
    }
}
