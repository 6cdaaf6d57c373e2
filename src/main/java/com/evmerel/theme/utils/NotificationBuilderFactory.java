/*
 * Creates the app's notification channels on API 26 and later, and builds Notification.Builder
 * objects bound to the ThemeNotification channel. buildeNotificationChannel first creates that
 * channel through reflection: it looks up each setter with findMethod and calls it through
 * invokeMethod, so a missing method is skipped instead of fatal. It then recreates the two
 * dm_chanel channels, but only when they already exist with their id as their name.
 * createNotifiBuilder and createNotifiChannel use reflective constructors and return null on any
 * failure.
 */
package com.evmerel.theme.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class NotificationBuilderFactory {
    private static final String TAG = "ThemeNotificationChannels";

    public static void buildeNotificationChannel() {
        // Build.VERSION.SDK is the API level as a string and is parsed here; for example, "26"
        // passes because O is 26.
        if (Build.VERSION_CODES.O <= Integer.valueOf(Build.VERSION.SDK).intValue()) {
            NotificationManager mNotificationManager = (NotificationManager) ThemeApp.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Class<?> channelClass = null;
            try {
                channelClass = Class.forName("android.app.NotificationChannel");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // If the class cannot be loaded, the reflective channel is skipped, but the dm_chanel
            // checks below still run.
            if (channelClass != null) {
                String appName;
                try {
                    appName = ThemeApp.getInstance().
                            getString(R.string.noti_channel_name);
                } catch (Exception e) {
                    // Falls back to a fixed English name when the string resource cannot be read.
                    appName = "Theme service";
                }
                Object channel;
                // This can return null; a failure in any setter or in the create call below is
                // then logged by invokeMethod instead of thrown.
                channel = createNotifiChannel("android.app.NotificationChannel",
                        appName, NotificationManager.IMPORTANCE_LOW);
                final String setDescriptionName = "setDescription";
                Method setDescription = findMethod(channelClass, setDescriptionName, String.class);
                final String enableLightsName = "enableLights";
                Method enableLights = findMethod(channelClass, enableLightsName, boolean.class);
                final String setLightColorName = "setLightColor";
                Method setLightColor = findMethod(channelClass, setLightColorName, int.class);
                final String enableVibrateName = "enableVibration";
                Method enableVibration = findMethod(channelClass, enableVibrateName, boolean.class);
                if (setDescription != null) {
                    invokeMethod(setDescription, channel, "theme Notification Description");
                }
                if (enableLights != null) {
                    invokeMethod(enableLights, channel, true);
                }
                if (setLightColor != null) {
                    invokeMethod(setLightColor, channel, Color.BLUE);
                }
                if (enableVibration != null) {
                    invokeMethod(enableVibration, channel, false);
                }
                final String createNotifiChannelMethodName = "createNotificationChannel";
                // Registration comes last, so all settings above are already on the object the
                // manager receives.
                Method createNotifiChannelMethod = findMethod(NotificationManager.class, createNotifiChannelMethodName, channelClass);
                if (createNotifiChannelMethod != null) {
                    invokeMethod(createNotifiChannelMethod, mNotificationManager, channel);
                }
            }

            // The same API level condition as the outer check, expressed with SDK_INT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name;
                try {
                    name = ThemeApp.getInstance().getString(R.string.dm_chanel_common);
                } catch (Exception e) {
                    name = "Dm Chanel Common";
                }

                NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel("dm_chanel_common");
                // The channel is recreated only when it already exists and its visible name equals
                // its id "dm_chanel_common"; a missing channel is not created here.
                if (notificationChannel != null && TextUtils.equals("dm_chanel_common", notificationChannel.getName())) {
                    ThemeLog.i(TAG, "re create notification: NOTIFICATION_COMMON_CHANNEL_ID");
                    // The same id is passed, so this targets the existing channel, now named with
                    // the string read from resources.
                    NotificationChannel chanel4 = new NotificationChannel("dm_chanel_common", name, NotificationManager.IMPORTANCE_LOW);
                    chanel4.setDescription("test_chanel_id_des");
                    chanel4.enableLights(true);
                    chanel4.setLightColor(Color.RED);
                    chanel4.enableVibration(true);
                    chanel4.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mNotificationManager.createNotificationChannel(chanel4);
                }

                try {
                    name = ThemeApp.getInstance().getString(R.string.dm_chanel_suspend);
                } catch (Exception e) {
                    name = "Dm Chanel Suspend";
                }
                // The same check and recreate step for the suspend channel, here with high
                // importance and no other settings.
                notificationChannel = mNotificationManager.getNotificationChannel("dm_chanel_suspend");
                if (notificationChannel != null && TextUtils.equals("dm_chanel_suspend", notificationChannel.getName())) {
                    ThemeLog.i(TAG, "re create notification: NOTIFICATION_SUSPEND_CHANNEL_ID");
                    NotificationChannel chanel1 = new NotificationChannel("dm_chanel_suspend", name, NotificationManager.IMPORTANCE_HIGH);
                    mNotificationManager.createNotificationChannel(chanel1);
                }
            }
        }
    }

    /**
     * Returns null on API 26 and later if the reflective construction fails; below 26 it uses the
     * plain constructor with no channel id.
     */
    public static Notification.Builder createNotifiBuilder(Context context) {
        Notification.Builder builder = null;
        if (Build.VERSION_CODES.O <= Integer.valueOf(Build.VERSION.SDK).intValue()) {
            try {
                Class<?> clazz = Class.forName("android.app.Notification$Builder");
                Constructor<?> cons = clazz.getDeclaredConstructor(Context.class, String.class);
                ThemeLog.d(TAG, "the Notification.Builder constructor is " + cons);
                // Binds the builder to the "ThemeNotification" channel id, the same id that
                // createNotifiChannel gives the channel.
                Object obj = cons.newInstance(context, "ThemeNotification");
                ThemeLog.d(TAG, "the obj is " + obj);
                builder = (Notification.Builder) obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            builder = new Notification.Builder(context);
            ThemeLog.d(TAG, "the builder is " + builder);
        }
        return builder;
    }

    public static Object createNotifiChannel(String channelClass, CharSequence name, int importance) {
        Object obj = null;
        try {
            Class<?> clazz = Class.forName(channelClass);
            // Looks up the (String id, CharSequence name, int importance) constructor, matching
            // NotificationChannel's public one.
            Constructor<?> cons = clazz.getDeclaredConstructor(String.class, CharSequence.class, int.class);
            ThemeLog.d(TAG, "the cnc constructor is " + cons);
            obj = cons.newInstance("ThemeNotification", name, importance);
            ThemeLog.d(TAG, "the obj is " + obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Catches every exception, including those from a null receiver or wrong argument types, so a
     * failed call leaves only a warning in the log.
     */
    public static void invokeMethod(Method method, Object receiver, Object... args) {
        try {
            method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            ThemeLog.w(TAG, "Unexpected error while invoking " + method, e);
        } catch (Exception e) {
            ThemeLog.w(TAG, "Unexpected error while invoking " + method, e);
        }
    }

    public static Method findMethod(Class<?> from, String methodName, Class<?>... params) {
        Method m = null;
        try {
            // getMethod finds public methods, inherited ones included. A missing method yields
            // null without logging, which is how absent setters are skipped.
            m = from.getMethod(methodName, params);
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
            ThemeLog.w(TAG, "Unexpected error while finding method " + methodName, e);
        }
        return m;
    }
}
