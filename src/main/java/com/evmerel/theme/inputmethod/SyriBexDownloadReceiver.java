/*
 * Broadcast receiver that passes each received intent to the resource download job service with
 * type code 12, returning early when ThemeUtils.inLiteAndThemeInstall is true for the intent.
 */
package com.evmerel.theme.inputmethod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class SyriBexDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        ResDownloadJobService.startDownloadJobService(context, 12, intent);
    }
}
