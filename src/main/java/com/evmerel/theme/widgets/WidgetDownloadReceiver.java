/*
 * Hands each received broadcast intent to ResDownloadJobService with type code 16, unless
 * ThemeUtils.inLiteAndThemeInstall returns true for that intent, in which case the receiver
 * returns without starting anything.
 */
package com.evmerel.theme.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class WidgetDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        ResDownloadJobService.startDownloadJobService(context, 16, intent);
    }
}
