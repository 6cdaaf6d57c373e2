/*
 * Sends a broadcast asking the launcher to show a notification count on the app icon; negative
 * counts are clamped to zero.
 */
package com.evmerel.theme.utils;

import android.content.Intent;

import com.evmerel.theme.ApplicationHolder;

import java.lang.reflect.Field;

public abstract class LauncherBadgeUtils {
    public static void showLauncherNumber(int number) {
        Intent intent = new Intent();
        if (number < 0) {
            number = 0;
        }
        intent.setAction("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", "com.evmerel.theme");
        intent.putExtra("className", "com.evmerel.theme.Theme");
        intent.putExtra("notificationNum", number);
        try {
            // The background-receiver flag is read by reflection. If the field is absent, the
            // exception is printed and the broadcast still goes out without the flag.
            Field field = intent.getClass().getDeclaredField("FLAG_RECEIVER_INCLUDE_BACKGROUND");
            field.setAccessible(true);
            long flag = field.getLong(intent);
            ThemeLog.d("s9", "showLauncherNumber === " + number + "flag ===== " + flag);
            intent.addFlags((int) flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No broadcast is sent while the application instance is unavailable.
        if (ApplicationHolder.getInstance() != null) {
            ApplicationHolder.getInstance().sendBroadcast(intent);
        }
    }
}
