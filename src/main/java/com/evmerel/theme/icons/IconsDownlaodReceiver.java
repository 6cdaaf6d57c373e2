/*
 * Broadcast receiver that hands each received intent to the resource download job service with
 * type code 18, returning early when ThemeUtils.inLiteAndThemeInstall is true for it.
 */
package com.evmerel.theme.icons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

public class IconsDownlaodReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        ResDownloadJobService.startDownloadJobService(context, 18, intent);
    }
}
