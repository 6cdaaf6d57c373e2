/*
 * Handles download broadcasts for online wallpapers by dispatching on the intent action. A
 * notification click calls ThemeUtils.handleNotification with type 9 and the local wallpaper item
 * string. A delete action hands the intent's data URI to DownloadUtils. A completed download
 * passes that URI, the "notificationextras" string extra and type 9 to DownloadUtils.
 */
package com.evmerel.theme.wallpaper.online;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public class PaperDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This check runs before the null checks, so intents it accepts are ignored without
        // logging.
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            // nothing to do here
        } else if (context == null || intent == null) {
            ThemeLog.v("PaperDownloadReceiver", "onReceive intent null, return.");
        } else {
            String action = intent.getAction();
            // A missing or empty action drops the broadcast silently, as does any action other
            // than the three handled ones.
            if (!TextUtils.isEmpty(action)) {
                ThemeLog.v("PaperDownloadReceiver", "onReceive, action is: " + action);
                if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED".equals(action)) {
                    // If internal storage is not mounted, the click is ignored.
                    if (StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
                        ThemeUtils.handleNotification(context, 9, R.string.local_wallpaper_item_text);
                    }
                } else if ("android.intent.action.DELETE".equals(action)) {
                    DownloadUtils.handleActionDelete(context, intent.getData());
                } else if ("android.intent.action.DOWNLOAD_COMPLETED".equals(action)) {
                    String notificationExtrasStr = intent.getStringExtra("notificationextras");
                    DownloadUtils.handleActionDownloadComplete(context, intent.getData(), notificationExtrasStr, 9);
                }
            }
        }
    }
}
