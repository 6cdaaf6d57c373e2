/*
 * Hands each received broadcast intent to the resource download job service, unless the intent
 * passes the lite-and-theme-install check.
 */
package com.evmerel.theme.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

public class ClockDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ThemeUtils.inLiteAndThemeInstall(intent)) {
            // Forwards the original intent along with the fixed code 7.
            ResDownloadJobService.startDownloadJobService(context, 7, intent);
        }
    }
}
