/*
 * Broadcast receiver that hands download intents to ResDownloadJobService under type code 4, the
 * same code FontService uses for fonts.
 */
package com.evmerel.theme.font;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

public class FontDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns early for intents ThemeUtils flags, so no download job is scheduled for them.
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        ResDownloadJobService.startDownloadJobService(context, 4, intent);
    }
}
