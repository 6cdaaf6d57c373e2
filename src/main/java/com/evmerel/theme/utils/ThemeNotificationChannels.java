/*
 * Registers the app's three notification channels under fixed ids, which notifications must use to
 * post to them.
 */
package com.evmerel.theme.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

/**
 * The app's notification channels: general notices and the two download channels. Creating a
 * channel that exists only updates its name.
 */
public final class ThemeNotificationChannels {
    private ThemeNotificationChannels() {
    }

    public static void buildeNotificationChannel() {
        ThemeApp app = ThemeApp.getInstance();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification service no channel is made, and the call returns with no error.
        if (manager == null) {
            return;
        }
        // Names are read from string resources on each call, so calling again after a language
        // change renames the channels in place.
        manager.createNotificationChannel(new NotificationChannel("ThemeNotification", app.getString(R.string.noti_channel_name), NotificationManager.IMPORTANCE_LOW));
        manager.createNotificationChannel(new NotificationChannel("dm_chanel_common", app.getString(R.string.dm_chanel_common), NotificationManager.IMPORTANCE_LOW));
        // The suspend channel is the only one at high importance.
        manager.createNotificationChannel(new NotificationChannel("dm_chanel_suspend", app.getString(R.string.dm_chanel_suspend), NotificationManager.IMPORTANCE_HIGH));
    }
}
