/*
 * Receives a broadcast and hands its intent to the resource download job service with type 2,
 * unless ThemeUtils.inLiteAndThemeInstall reports true for that intent, in which case nothing
 * happens.
 */
package com.evmerel.theme.livewallpaper.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

public class LiveWallpaperDownloadReceiver extends BroadcastReceiver {
    public static final int DEFAULT_TYPE = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ThemeUtils.inLiteAndThemeInstall(intent)) {
            ResDownloadJobService.startDownloadJobService(context, 2, intent);
        }
    }
}
