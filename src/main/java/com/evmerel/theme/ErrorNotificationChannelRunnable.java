package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeNotificationChannels;

/**
 * Creates the notification channels again after start, so a channel that failed to be created
 * with the application (or was removed) exists before a notification needs it.
 */
public final class ErrorNotificationChannelRunnable implements Runnable {
    @Override
    public void run() {
        ThemeNotificationChannels.buildeNotificationChannel();
    }
}
