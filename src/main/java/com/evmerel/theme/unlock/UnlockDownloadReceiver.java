/*
 * Forwards each received broadcast intent to ResDownloadJobService with code 5, unless
 * ThemeUtils.inLiteAndThemeInstall returns true for the intent.
 */
package com.evmerel.theme.unlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

public class UnlockDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }

        ResDownloadJobService.startDownloadJobService(context, 5, intent);
    }
}
