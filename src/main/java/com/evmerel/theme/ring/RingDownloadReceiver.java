/*
 * Forwards each received broadcast intent to ResDownloadJobService unless
 * ThemeUtils.inLiteAndThemeInstall matches it.
 */
package com.evmerel.theme.ring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class RingDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }

        // The intent is passed on unchanged together with the fixed type value 6.
        ResDownloadJobService.startDownloadJobService(context, 6, intent);
    }


}
