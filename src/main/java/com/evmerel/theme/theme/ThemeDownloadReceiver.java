/*
 * Passes each received broadcast intent to ResDownloadJobService with the argument 1, unless
 * ThemeUtils.inLiteAndThemeInstall returns true for it.
 */
package com.evmerel.theme.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.utils.ThemeUtils;

public class ThemeDownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// When this returns true, the broadcast is dropped and no download job is started.
		if (ThemeUtils.inLiteAndThemeInstall(intent)) {
			return;
		}
		ResDownloadJobService.startDownloadJobService(context, 1, intent);
	}

}
