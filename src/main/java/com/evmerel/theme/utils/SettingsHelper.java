/*
 * Wraps Android's System, Secure and Global settings tables with typed get and put helpers. Each
 * helper uses the application context's content resolver, or the app instance's when the context
 * is null. Exceptions are caught, so reads return a fallback and writes fail silently. Per-user
 * variants reach hidden ForUser methods by reflection, with the user id passed in, taken from
 * ActivityManager.getCurrentUser, or taken from ThemeConstants.CURRENT_USER_ID. The font type and
 * setup status helpers read Secure first and fall back to System, copying the result into Secure
 * whenever Secure holds only the default.
 */
package com.evmerel.theme.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;

import java.lang.reflect.Method;

import androidx.recyclerview.widget.a_2;

public class SettingsHelper {
    public static void putInt(Context context, String fontTypeId, int fontType) {
        try {
            // Writing System settings requires the WRITE_SETTINGS permission; a refusal is caught
            // here and nothing is written.
            Settings.System.putInt(context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), fontTypeId, fontType);

        } catch (Exception e) {
            a_2.z(e, new StringBuilder("putInt e:"), "f3");
        }
    }

    public static void putLong(Context context, String fontTypeId, long fontType) {
        try {
            Settings.System.putLong(context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), fontTypeId, fontType);

        } catch (Exception e) {
            a_2.z(e, new StringBuilder("putLong e:"), "f3");
        }
    }

    public static void putSecureInt(Context context, String key, int value) {
        try {
            // Secure and Global writes need system-level permission; without it the
            // SecurityException is caught and nothing is written.
            Settings.Secure.putInt(context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, value);

        } catch (Exception e) {
            a_2.z(e, new StringBuilder("putSecureString e:"), "f3");
        }
    }

    public static void putSecureLong(Context context, String key, long value) {
        try {
            Settings.Secure.putLong(context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, value);

        } catch (Exception e) {
            a_2.z(e, new StringBuilder("putSecureString e:"), "f3");
        }
    }

    public static void putSecureString(Context context, String key, String value) {
        try {
            Settings.Secure.putString(context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, value);

        } catch (Exception e) {
            a_2.z(e, new StringBuilder("putSecureString e:"), "f3");
        }
    }

    public static void putString(Context context, String key, String value) {
        try {
            Settings.System.putString(context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, value);

        } catch (Exception e) {
            a_2.z(e, new StringBuilder("putString e:"), "f3");
        }
    }

    public static void putSecureStringForUser(Context context, String key, String value) {
        try {
            // getCurrentUser and putStringForUser are hidden framework methods; both are static,
            // so invoke ignores the class object passed as receiver.
            Method getCurrentUser = ActivityManager.class.getMethod("getCurrentUser");
            getCurrentUser.setAccessible(true);
            int currentUserId = (int) getCurrentUser.invoke(ActivityManager.class);
            Method putStringForUserMethod = Settings.Secure.class.getMethod("putStringForUser", ContentResolver.class, String.class, String.class, int.class);
            putStringForUserMethod.setAccessible(true);
            Object invoke = putStringForUserMethod.invoke(Settings.Secure.class, context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, value, currentUserId);
            // The cast expects putStringForUser to return a boolean; the result is only logged.
            ThemeLog.debug("f3", "invoke is :" + (((boolean) invoke)) + ", currentUserId is :" + currentUserId);
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("putGlobalString e:"), "f3");
        }
    }

    /**
     * Reads a Secure string for the current user and, when that is null or empty, falls back to
     * the Global value under the same key. If reflection throws, whatever was read so far, "" at
     * first, is returned.
     */
    public static String getFlipSecureStringForUser(Context context, String key) {
        String models = "";
        try {
            Method getCurrentUser = ActivityManager.class.getMethod("getCurrentUser");
            getCurrentUser.setAccessible(true);
            int currentUserId = (int) getCurrentUser.invoke(ActivityManager.class);
            ThemeLog.debug("f3", "currentUserId is :" + currentUserId);

            Method putStringForUserMethod = Settings.Secure.class.getMethod("getStringForUser", ContentResolver.class, String.class, int.class);
            putStringForUserMethod.setAccessible(true);
            Object invoke = putStringForUserMethod.invoke(Settings.Secure.class, context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, currentUserId);
            models = (String) invoke;
            ThemeLog.info("f3","result is : " + models);
            if (TextUtils.isEmpty(models)){
                models = SettingsHelper.getGlobalString(context, key);
                ThemeLog.info("f3","global result is : " + models);
            }

        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getSecureString e:"), "f3");
        }

        return models;
    }

    public static void putGlobalInt(Context context, String key, int value) {
        try {
            Settings.Global.putInt(context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, value);

        } catch (Exception e) {
            a_2.z(e, new StringBuilder("putGlobalString e:"), "f3");
        }
    }

    public static void putGlobalString(Context context, String key, String value) {
        try {
            Settings.Global.putString(context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, value);

        } catch (Exception e) {
            a_2.z(e, new StringBuilder("putGlobalString e:"), "f3");
        }
    }

    public static int getInt(Context context, String key, int defaultValue) {
        int count = defaultValue;
        try {
            // A missing key gives defaultValue through the framework overload; a failure also
            // leaves defaultValue.
            count = Settings.System.getInt(context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, defaultValue);
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("putString e:"), "f3");
        }
        return count;
    }


    public static long getLong(Context context, String key, long defaultValue) {
        long count = defaultValue;
        try {
            count = Settings.System.getLong(context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, defaultValue);
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("putString e:"), "f3");
        }
        return count;
    }


    public static int getSecureInt(Context context, String key, int defaultValue) {
        int count = defaultValue;
        try {
            // The two-argument getInt throws SettingNotFoundException for a missing key, and the
            // catch turns that into defaultValue; a stored value equal to defaultValue looks the
            // same to callers.
            count = Settings.Secure.getInt(context == null ? ThemeApp.getInstance().getContentResolver() :
                    context.getApplicationContext().getContentResolver(), key);
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getSecureString e:"), "f3");
        }

        return count;
    }

    public static long getSecureLong(Context context, String key, long defaultValue) {
        long count = defaultValue;
        try {
            // Same as getSecureInt: a missing key throws inside and defaultValue is returned.
            count = Settings.Secure.getLong(context == null ? ThemeApp.getInstance().getContentResolver() :
                    context.getApplicationContext().getContentResolver(), key);
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getSecureString e:"), "f3");
        }

        return count;
    }

    public static String getSecureString(Context context, String key) {
        String models = "";
        try {
            // Settings.Secure.getString returns null for a missing key, so callers can get null;
            // "" comes back only when the read throws.
            models = Settings.Secure.getString(context == null ? ThemeApp.getInstance().getContentResolver() :
                    context.getApplicationContext().getContentResolver(), key);
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getSecureString e:"), "f3");
        }

        return models;
    }

    public static String getGlobalString(Context context, String key) {
        String models = "";
        try {
            // Like getSecureString, a missing key gives null here, and a failure gives "".
            models = Settings.Global.getString(context == null ? ThemeApp.getInstance().getContentResolver() :
                    context.getApplicationContext().getContentResolver(), key);
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getGlobalString e:"), "f3");
        }

        return models;
    }

    public static int getGlobalInt(Context context, String key) {
        int models = 0;
        try {
            // No default is accepted: a missing key throws inside and 0 is returned.
            models = Settings.Global.getInt(context == null ? ThemeApp.getInstance().getContentResolver() :
                    context.getApplicationContext().getContentResolver(), key);
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getGlobalString e:"), "f3");
        }

        return models;
    }

    public static int getCurrentDesktopType(Context context) {
        int models = -1;
        try {
            // A missing key reads as 0; -1 is returned only when the read itself throws.
            models = Settings.System.getInt(context == null ? ThemeApp.getInstance().getContentResolver() :
                    context.getApplicationContext().getContentResolver(), "current_desktop_type", 0);
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getGlobalString e:"), "f3");
        }

        return models;
    }

    public static String getString(Context context, String key) {
        String models = "";
        try {
            // A missing key gives null, as Settings.System.getString does; "" only when the read
            // throws.
            models = Settings.System.getString(context == null ? ThemeApp.getInstance().getContentResolver() :
                    context.getApplicationContext().getContentResolver(), key);
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getString e:"), "f3");
        }

        return models;
    }

    public static void putCurFontType(Context context, long fontTypeId) {
        // Writes the same id to both Secure and System, so getCurFontType finds it in either
        // table.
        putSecureLong(context, "cur_font_type", fontTypeId);
        putLong(context, "cur_font_type", fontTypeId);
    }

    public static long getCurFontType(Context context, long defValue) {
        // A Secure value equal to defValue counts as absent, so System is read and its result,
        // possibly defValue again, is written to Secure. E.g. defValue -1, Secure missing and
        // System 7: the method returns 7 and Secure becomes 7.
        long cur_font_type = SettingsHelper.getSecureLong(context, "cur_font_type", defValue);
        if (cur_font_type == defValue) {
            cur_font_type = SettingsHelper.getLong(context, "cur_font_type", defValue);
            SettingsHelper.putSecureLong(context, "cur_font_type", cur_font_type);
        }
        return cur_font_type;
    }

    public static int getCurPrivacyPolicyPermissionStatus(Context context, int defValue) {
        // Same Secure-then-System pattern as getCurFontType, for the setupwizard_theme_lite_status
        // key.
        int cur_font_type = SettingsHelper.getSecureInt(context, "setupwizard_theme_lite_status", defValue);
        if (cur_font_type == defValue) {
            cur_font_type = SettingsHelper.getInt(context, "setupwizard_theme_lite_status", defValue);
            SettingsHelper.putSecureInt(context, "setupwizard_theme_lite_status", cur_font_type);
        }
        return cur_font_type;
    }

    public static void putCurFontType(Context context, long fontTypeId, int userId) {
        putSecureLong(context, "cur_font_type", fontTypeId, userId);
        putLong(context, "cur_font_type", fontTypeId, userId);
    }

    public static long getCurFontType(Context context, long defValue, int userId) {
        // Per-user form of getCurFontType; getSecureLong takes userId before the default, while
        // getLong and putSecureLong take it after.
        long cur_font_type = SettingsHelper.getSecureLong(context, "cur_font_type", userId, defValue);
        if (cur_font_type == defValue) {
            cur_font_type = SettingsHelper.getLong(context, "cur_font_type", defValue, userId);
            SettingsHelper.putSecureLong(context, "cur_font_type", cur_font_type, userId);
        }
        return cur_font_type;
    }

    public static long getLong(Context context, String key, long defaultValue, int userId) {
        long count = 0;
        try {
            // Calls the hidden System.getLongForUser by reflection; count starts at 0, so a null
            // result yields 0 rather than defaultValue.
            Object invoke = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(
                    ReflectionUnit.maybeForName("android.provider.Settings$System"),
                    "getLongForUser", ContentResolver.class, String.class, long.class, int.class),
                    null, context == null ? ThemeApp.getInstance().getContentResolver()
                            : context.getApplicationContext().getContentResolver(),
                    key, defaultValue, userId);
            if (invoke != null) {
                count = ((long) invoke);
            }
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getString e:"), "f3");
        }
        return count;
    }

    public static long getSecureLong(Context context, String key, int userId, long defaultValue) {
        long value = defaultValue;
        try {
            // Uses the getLongForUser overload without a default, so the framework throws for a
            // missing key; a null result or a caught exception leaves defaultValue.
            Object invoke = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(ReflectionUnit.maybeForName("android.provider.Settings$Secure"), "getLongForUser", ContentResolver.class, String.class, Integer.TYPE), null, context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, Integer.valueOf(userId));
            if (invoke != null) {
                value = (long) ((Long) invoke).longValue();
            }
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getString e:"), "f3");
        }
        return value;
    }

    public static void putFloatForUser(Context context, String qqApp, float win) {
        try {
            // Writes a System float through the hidden putFloatForUser, always for
            // ThemeConstants.CURRENT_USER_ID.
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(
                    ReflectionUnit.maybeForName("android.provider.Settings$System"),
                    "putFloatForUser",
                    ContentResolver.class, String.class, float.class, int.class),
                    null, context == null ? ThemeApp.getInstance().getContentResolver()
                            : context.getApplicationContext().getContentResolver(),
                    qqApp, win, ThemeConstants.CURRENT_USER_ID);
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getString e:"), "f3");
        }
    }


    public static float getFloatForUser(Context context, String key, float defaultValue) {
        float result = 0.0f;
        try {
            // result starts at 0.0f, so a null reflective result gives 0.0f; defaultValue only
            // goes to the framework call, which returns it for a missing key.
            Object invoke = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(ReflectionUnit.maybeForName("android.provider.Settings$System"), "getFloatForUser", ContentResolver.class, String.class, Float.TYPE, Integer.TYPE), null, context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, Float.valueOf(defaultValue), Integer.valueOf(ThemeConstants.CURRENT_USER_ID));
            if (invoke != null) {
                result = ((Float) invoke).floatValue();
            }
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getString e:"), "f3");
        }
        return result;
    }

    public static void putLong(Context context, String key, long value, int userId) {
        try {
            // Per-user System long write through the hidden putLongForUser; the framework call's
            // result is discarded.
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(
                    ReflectionUnit.maybeForName("android.provider.Settings$System"),
                    "putLongForUser",
                    ContentResolver.class, String.class, long.class, int.class),
                    null, context == null ? ThemeApp.getInstance().getContentResolver()
                            : context.getApplicationContext().getContentResolver(),
                    key, value, userId);

        } catch (Exception e) {
            a_2.z(e, new StringBuilder("getString e:"), "f3");
        }
    }

    public static void putSecureLong(Context context, String key, long value, int userId) {
        try {
            // Per-user Secure long write through the hidden putLongForUser; like the other Secure
            // writes it needs system-level permission, and a failure is only caught.
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(ReflectionUnit.maybeForName("android.provider.Settings$Secure"), "putLongForUser", ContentResolver.class, String.class, Long.TYPE, Integer.TYPE), null, context == null ? ThemeApp.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), key, Long.valueOf(value), Integer.valueOf(userId));
        } catch (Exception e) {
            a_2.z(e, new StringBuilder("putSecureLong e:"), "f3");
        }

    }
}
