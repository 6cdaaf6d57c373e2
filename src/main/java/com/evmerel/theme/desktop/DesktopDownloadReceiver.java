/*
 * Passes each received broadcast intent to ResDownloadJobService with the code 3. It does nothing
 * when ThemeUtils.inLiteAndThemeInstall matches the intent.
 */
package com.evmerel.theme.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

public class DesktopDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)){//精简版跳过安装
            return;
        }

        ResDownloadJobService.startDownloadJobService(context, 3, intent);
    }
}
