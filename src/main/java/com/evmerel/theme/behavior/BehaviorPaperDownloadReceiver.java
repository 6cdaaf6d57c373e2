/*
 * Passes each received broadcast, unless ThemeUtils.inLiteAndThemeInstall rejects it, to
 * ResDownloadJobService as download job type 13 along with the original intent.
 */
package com.evmerel.theme.behavior;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

public class BehaviorPaperDownloadReceiver extends BroadcastReceiver {

    public static final int DEFAULT_TYPE = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        ResDownloadJobService.startDownloadJobService(context, 13, intent);
    }
}
