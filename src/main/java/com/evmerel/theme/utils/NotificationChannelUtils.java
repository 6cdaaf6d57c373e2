/*
 * On API level 26 and above, sets up the app's notification channels and builders.
 * buildeNotificationChannel creates the "ThemeNotification" channel through reflection:
 * createNotifiChannel instantiates it, findMethod looks up each setter, and invokeMethod calls it
 * while logging failures. It then always calls reBuildErrorNotificationChannel, which recreates
 * two existing channels whose displayed name equals their id. createNotifiBuilder binds new
 * builders to the same "ThemeNotification" id on those API levels.
 */
package com.evmerel.theme.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.base.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class NotificationChannelUtils {
    /**
     * Any exception from the call is logged and swallowed, so one failing setter does not stop the
     * ones after it. The call's return value is discarded.
     */
    public static void invokeMethod(Method method, Object obj, Object... args) {
        try {
            method.invoke(obj, args);
        } catch (IllegalAccessException e) {
            ThemeLog.w("ThemeNotificationChannels", "Unexpected error while invoking " + method, e);
        } catch (Exception e) {
            ThemeLog.w("ThemeNotificationChannels", "Unexpected error while invoking " + method, e);
        }
    }

    /**
     * getMethod only finds public methods, including inherited ones. It returns null both when the
     * method does not exist (silently) and on any other error (with a warning), so every caller
     * null-checks the result.
     */
    public static Method findMethod(Class cls, String name, Class... parameterTypes) {
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (Exception e) {
            ThemeLog.w("ThemeNotificationChannels", "Unexpected error while finding method " + name, e);
            return null;
        }
    }

    public static void buildeNotificationChannel() {
        // Build.VERSION.SDK is the API level as a string. Below 26 nothing is created, since
        // channels need that level.
        if (26 <= Integer.valueOf(Build.VERSION.SDK).intValue()) {
            NotificationManager notificationManager = (NotificationManager) ApplicationHolder.getInstance().getSystemService("notification");
            Class cls = null;
            try {
                // If the class cannot be loaded, the reflective setup is skipped, but the rebuild
                // step at the end still runs.
                cls = Class.forName("android.app.NotificationChannel");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (cls != null) {
                // This fallback label stays if the string resource lookup throws.
                String channelName = "Theme service";
                try {
                    channelName = ApplicationHolder.getInstance().getString(R.string.noti_channel_name);
                } catch (Exception e) {
                }
                // The channel is created and configured through reflection.
                Object channel = createNotifiChannel("android.app.NotificationChannel", channelName, 2);
                // Each setter is optional; a missing one is simply not applied. If
                // createNotifiChannel returned null, invoking an instance method on null throws
                // NullPointerException, which invokeMethod catches and logs.
                Method setDescriptionMethod = findMethod(cls, "setDescription", String.class);
                Method enableLightsMethod = findMethod(cls, "enableLights", Boolean.TYPE);
                Method setLightColorMethod = findMethod(cls, "setLightColor", Integer.TYPE);
                Method enableVibrationMethod = findMethod(cls, "enableVibration", Boolean.TYPE);
                if (setDescriptionMethod != null) {
                    invokeMethod(setDescriptionMethod, channel, "theme Notification Description");
                }
                if (enableLightsMethod != null) {
                    invokeMethod(enableLightsMethod, channel, Boolean.TRUE);
                }
                if (setLightColorMethod != null) {
                    invokeMethod(setLightColorMethod, channel, Integer.valueOf(-16776961));
                }
                if (enableVibrationMethod != null) {
                    invokeMethod(enableVibrationMethod, channel, Boolean.FALSE);
                }
                // The lookup uses the reflected channel class as the parameter type, so it matches
                // createNotificationChannel(NotificationChannel).
                Method createChannelMethod = findMethod(NotificationManager.class, "createNotificationChannel", cls);
                if (createChannelMethod != null) {
                    invokeMethod(createChannelMethod, notificationManager, channel);
                }
            }
            reBuildErrorNotificationChannel();
        }
    }

    public static Notification.Builder createNotifiBuilder(Context context) {
        // On API 26 and above, the (Context, String) constructor ties the builder to channel id
        // "ThemeNotification", the id createNotifiChannel uses. The method returns null if
        // reflection fails or the instance is not a Notification.Builder, so callers must handle
        // null. In both paths, setShowWhen(true) is applied only when isSystemRom16Version is
        // true.
        if (26 <= Integer.valueOf(Build.VERSION.SDK).intValue()) {
            Object obj = null;
            try {
                Constructor<?> declaredConstructor = Class.forName("android.app.Notification$Builder").getDeclaredConstructor(Context.class, String.class);
                ThemeLog.nof("ThemeNotificationChannels", "the Notification.Builder constructor is " + declaredConstructor);
                obj = declaredConstructor.newInstance(context, "ThemeNotification");
                ThemeLog.nof("ThemeNotificationChannels", "the obj is " + obj);
                if (obj instanceof Notification.Builder) {
                    Notification.Builder builder = (Notification.Builder) obj;
                    if (OsVersionUtils.isSystemRom16Version()) {
                        builder.setShowWhen(true);
                    }
                    return builder;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        // Below API 26, the plain constructor is used, since no channel id exists there.
        Notification.Builder builder = new Notification.Builder(context);
        if (OsVersionUtils.isSystemRom16Version()) {
            builder.setShowWhen(true);
        }
        ThemeLog.nof("ThemeNotificationChannels", "the builder is " + builder);
        return builder;
    }

    /**
     * The channel id is fixed as "ThemeNotification"; only the class name, label and importance
     * vary. The caller passes importance 2, which is NotificationManager.IMPORTANCE_LOW. The
     * method returns null on any reflective failure.
     */
    public static Object createNotifiChannel(String className, CharSequence name, int importance) {
        try {
            Constructor<?> declaredConstructor = Class.forName(className).getDeclaredConstructor(String.class, CharSequence.class, Integer.TYPE);
            ThemeLog.nof("ThemeNotificationChannels", "the cnc constructor is " + declaredConstructor);
            Object channel = declaredConstructor.newInstance("ThemeNotification", name, Integer.valueOf(importance));
            ThemeLog.nof("ThemeNotificationChannels", "the obj is " + channel);
            return channel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * getNotificationChannel returns null for a channel that was never created, so only existing
     * channels whose name is still their raw id are replaced. Creating a channel with the same id
     * updates the stored channel's name.
     */
    public static void reBuildErrorNotificationChannel() {
        if (26 <= Integer.valueOf(Build.VERSION.SDK).intValue()) {
            NotificationManager notificationManager = (NotificationManager) ApplicationHolder.getInstance().getSystemService("notification");
            String commonName = "Dm Chanel Common";
            try {
                commonName = ApplicationHolder.getInstance().getString(R.string.dm_chanel_common);
            } catch (Exception e) {
            }
            // A channel whose name equals its id is recreated with the proper name.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("dm_chanel_common");
            if (notificationChannel != null && TextUtils.equals("dm_chanel_common", notificationChannel.getName())) {
                ThemeLog.nofi("ThemeNotificationChannels", "re create notification: NOTIFICATION_COMMON_CHANNEL_ID");
                // The common channel is rebuilt with importance 2, lights on and a nine-step
                // vibration pattern.
                NotificationChannel channel = new NotificationChannel("dm_chanel_common", commonName, 2);
                channel.setDescription("test_chanel_id_des");
                channel.enableLights(true);
                channel.setLightColor(-65536);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(channel);
            }
            // The suspend channel follows the same rule, but is rebuilt with importance 4
            // (IMPORTANCE_HIGH) and default settings.
            String suspendName = "Dm Chanel Suspend";
            try {
                suspendName = ApplicationHolder.getInstance().getString(R.string.dm_chanel_suspend);
            } catch (Exception e) {
            }
            NotificationChannel suspendChannel = notificationManager.getNotificationChannel("dm_chanel_suspend");
            if (suspendChannel != null && TextUtils.equals("dm_chanel_suspend", suspendChannel.getName())) {
                ThemeLog.nofi("ThemeNotificationChannels", "re create notification: NOTIFICATION_SUSPEND_CHANNEL_ID");
                notificationManager.createNotificationChannel(new NotificationChannel("dm_chanel_suspend", suspendName, 4));
            }
        }
    }
}
