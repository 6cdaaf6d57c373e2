/*
 * Forwards each received broadcast to ResDownloadJobService with the fixed code 14, unless
 * ThemeUtils.inLiteAndThemeInstall says this intent should be ignored, in which case nothing
 * happens.
 */
package com.evmerel.theme.solbedor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

public class SolbeDorDownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return; // 如果是轻量化app，并且安装的是主题商店，不处理；
        }
        ResDownloadJobService.startDownloadJobService(context, 14, intent);
    }
}
