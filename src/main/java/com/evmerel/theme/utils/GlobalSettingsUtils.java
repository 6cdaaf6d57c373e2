/*
 * Static accessors for Android's Settings.System, Settings.Global and Settings.Secure tables.
 * Every direct settings call takes its ContentResolver from the application context, or from
 * ApplicationHolder's instance when the context is null, and catches exceptions so the caller gets
 * a fallback value instead of a throw. Per-user variants reach the *ForUser methods by reflection,
 * with the user taken from ThemeConstants.CURRENT_USER_ID, a userId argument or
 * ActivityManager.getCurrentUser. The font type and privacy status helpers treat Secure as the
 * main store and copy the System value into Secure when the Secure read comes back equal to the
 * default.
 */
package com.evmerel.theme.utils;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.utils.ReflectionUnit;

import java.lang.reflect.Method;

import logging.ErrorLogger;

/**
 * Holds only static members and no instance state.
 */
public abstract class GlobalSettingsUtils {
    /**
     * Tag for every log call in this class.
     */
    private static final String TAG = "ja";

    /**
     * Reaches Settings.System.getFloatForUser through ReflectionUnit for
     * ThemeConstants.CURRENT_USER_ID. defaultValue is only handed to the platform method: if the
     * reflective call throws or returns null, the result is 0.0f rather than defaultValue.
     */
    public static float getFloatForUser(Context context, String name, float defaultValue) {
        float obj = 0.0f;
        try {
            Class<?> systemCls = ReflectionUnit.maybeForName("android.provider.Settings$System");
            Object value = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(systemCls, "getFloatForUser", ContentResolver.class, String.class, Float.TYPE, Integer.TYPE), (Object) null, context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), name, Float.valueOf(defaultValue), Integer.valueOf(ThemeConstants.CURRENT_USER_ID));
            if (value != null) {
                obj = ((Float) value).floatValue();
            }
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getString e:"), str);
        }
        return obj;
    }

    /**
     * Same reflective route as getFloatForUser; the boolean returned by putFloatForUser is not
     * examined, so only a thrown exception is logged.
     */
    public static void putFloatForUser(Context context, String name, float value) {
        try {
            Class<?> systemCls = ReflectionUnit.maybeForName("android.provider.Settings$System");
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(systemCls, "putFloatForUser", ContentResolver.class, String.class, Float.TYPE, Integer.TYPE), (Object) null, context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), name, Float.valueOf(value), Integer.valueOf(ThemeConstants.CURRENT_USER_ID));
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getString e:"), str);
        }
    }

    /**
     * A missing setting comes back as null from Settings.Global.getString; the empty string is
     * returned only when the lookup throws.
     */
    public static String getGlobalString(Context context, String name) {
        String value = "";
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            value = Settings.Global.getString(contentResolver, name);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getGlobalString e:"), str);
        }
        return value;
    }

    /**
     * Uses the getInt overload without a default, which throws SettingNotFoundException for a
     * missing or non-numeric setting; that is caught, logged, and 0 is returned.
     */
    public static int getGlobalInt(Context context, String name) {
        int value = 0;
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            value = Settings.Global.getInt(contentResolver, name);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getGlobalString e:"), str);
        }
        return value;
    }

    /**
     * System-table counterpart of getGlobalString: null for a missing setting, empty string only
     * on an exception.
     */
    public static String getString(Context context, String name) {
        String value = "";
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            value = Settings.System.getString(contentResolver, name);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getString e:"), str);
        }
        return value;
    }

    /**
     * defaultValue is both the platform default for a missing setting and the value kept if the
     * lookup throws.
     */
    public static int getInt(Context context, String name, int defaultValue) {
        int value = defaultValue;
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            value = Settings.System.getInt(contentResolver, name, value);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putString e:"), str);
        }
        return value;
    }

    /**
     * Same two fallbacks as getInt, applied to a long value.
     */
    public static long getLong(Context context, String name, long defaultValue) {
        long value = defaultValue;
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            value = Settings.System.getLong(contentResolver, name, value);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putString e:"), str);
        }
        return value;
    }

    /**
     * Secure-table counterpart of getGlobalString, with the same null and empty-string results.
     */
    public static String getSecureString(Context context, String name) {
        String value = "";
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            value = Settings.Secure.getString(contentResolver, name);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getSecureString e:"), str);
        }
        return value;
    }

    /**
     * defaultValue is not passed to Settings.Secure.getInt, so a missing or non-numeric setting
     * throws, is logged as an error, and leaves defaultValue. getCurPrivacyPolicyPermissionStatus
     * depends on this, treating a result equal to defaultValue as absent.
     */
    public static int getSecureInt(Context context, String name, int defaultValue) {
        int value = defaultValue;
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            value = Settings.Secure.getInt(contentResolver, name);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getSecureInt e:"), str);
        }
        return value;
    }

    /**
     * Same as getSecureInt: a missing setting is reported by an exception and returns
     * defaultValue, which getCurFontType reads as absent.
     */
    public static long getSecureLong(Context context, String name, long defaultValue) {
        long value = defaultValue;
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            value = Settings.Secure.getLong(contentResolver, name);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getSecureLong e:"), str);
        }
        return value;
    }

    /**
     * Global and Secure writes need the platform's WRITE_SECURE_SETTINGS permission; a
     * SecurityException without it is caught and logged, and the caller is not told.
     */
    public static void putGlobalInt(Context context, String name, int value) {
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            Settings.Global.putInt(contentResolver, name, value);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putGlobalString e:"), str);
        }
    }

    /**
     * Same write path as putGlobalInt, for a string value.
     */
    public static void putGlobalString(Context context, String name, String value) {
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            Settings.Global.putString(contentResolver, name, value);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putGlobalString e:"), str);
        }
    }

    /**
     * System-table writes need WRITE_SETTINGS; failures are caught and logged like the other
     * setters.
     */
    public static void putInt(Context context, String name, int value) {
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            Settings.System.putInt(contentResolver, name, value);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putInt e:"), str);
        }
    }

    public static void putLong(Context context, String name, long value) {
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            Settings.System.putLong(contentResolver, name, value);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putLong e:"), str);
        }
    }

    public static void putString(Context context, String name, String value) {
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            Settings.System.putString(contentResolver, name, value);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putString e:"), str);
        }
    }

    /**
     * Secure write for the current process user; the per-user overload below takes an explicit id.
     */
    public static void putSecureInt(Context context, String name, int value) {
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            Settings.Secure.putInt(contentResolver, name, value);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putSecureString e:"), str);
        }
    }

    /**
     * Used by putCurFontType and by the migration in getCurFontType for the current user.
     */
    public static void putSecureLong(Context context, String name, long value) {
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            Settings.Secure.putLong(contentResolver, name, value);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putSecureString e:"), str);
        }
    }

    public static void putSecureString(Context context, String name, String value) {
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            Settings.Secure.putString(contentResolver, name, value);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putSecureString e:"), str);
        }
    }

    /**
     * Stores the font type under the same key in both Secure and System, then passes it to
     * FontUtils.putFontWeightAdjustment with -1 in the position where the per-user overload passes
     * userId.
     */
    public static void putCurFontType(Context context, long value) {
        putSecureLong(context, "cur_font_type", value);
        putLong(context, "cur_font_type", value);
        FontUtils.putFontWeightAdjustment(context, -1, value);
    }

    /**
     * Writes only the Secure table; the System copy is read only as a fallback by
     * getCurPrivacyPolicyPermissionStatus.
     */
    public static void putCurPrivacyPolicyPermissionStatus(Context context, int value) {
        putSecureInt(context, "setupwizard_theme_lite_status", value);
    }

    /**
     * Per-user form of putCurFontType: both writes go through the reflective *ForUser setters with
     * the given userId.
     */
    public static void putCurFontType(Context context, long value, int userId) {
        putSecureLong(context, "cur_font_type", value, userId);
        putLong(context, "cur_font_type", value, userId);
        FontUtils.putFontWeightAdjustment(context, userId, value);
    }

    /**
     * Secure is the primary store and System the fallback. A result equal to defaultValue, from a
     * missing key, a failed call or a stored value that happens to equal it, triggers a System
     * read, a write of that value into Secure and a fresh font weight adjustment. Example:
     * defaultValue 0, Secure unset, System 3 gives 3 and copies 3 into Secure, so the next call
     * returns 3 straight from Secure.
     */
    public static long getCurFontType(Context context, long defaultValue, int userId) {
        // Argument order here is userId then defaultValue, unlike the getLong call below.
        long value = getSecureLong(context, "cur_font_type", userId, defaultValue);
        if (value == defaultValue) {
            // If the reflective System read fails, getLong returns 0 rather than defaultValue, and
            // that 0 is what gets written into Secure.
            value = getLong(context, "cur_font_type", defaultValue, userId);
            putSecureLong(context, "cur_font_type", value, userId);
            FontUtils.putFontWeightAdjustment(context, userId, value);
        }
        return value;
    }

    /**
     * Current-user form of the same Secure-first lookup with migration from System; a stored value
     * equal to defaultValue repeats the migration on every call.
     */
    public static long getCurFontType(Context context, long defaultValue) {
        long value = getSecureLong(context, "cur_font_type", defaultValue);
        if (value == defaultValue) {
            value = getLong(context, "cur_font_type", defaultValue);
            putSecureLong(context, "cur_font_type", value);
            FontUtils.putFontWeightAdjustment(context, -1, value);
        }
        return value;
    }

    /**
     * Same Secure-first pattern for the privacy status, without any font side effect; for example
     * defaultValue -1 with only System holding 1 returns 1 and copies it into Secure.
     */
    public static int getCurPrivacyPolicyPermissionStatus(Context context, int defaultValue) {
        int value = getSecureInt(context, "setupwizard_theme_lite_status", defaultValue);
        if (value == defaultValue) {
            value = getInt(context, "setupwizard_theme_lite_status", defaultValue);
            putSecureInt(context, "setupwizard_theme_lite_status", value);
        }
        return value;
    }

    /**
     * Three outcomes: the stored value, 0 when the setting is absent, and -1 only when the lookup
     * throws.
     */
    public static int getCurrentDesktopType(Context context) {
        int value = -1;
        try {
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            value = Settings.System.getInt(contentResolver, "current_desktop_type", 0);
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getGlobalString e:"), str);
        }
        return value;
    }

    /**
     * System putLongForUser reached by reflection for an explicit userId; the boolean result is
     * not examined.
     */
    public static void putLong(Context context, String name, long value, int userId) {
        try {
            Class<?> systemCls = ReflectionUnit.maybeForName("android.provider.Settings$System");
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(systemCls, "putLongForUser", ContentResolver.class, String.class, Long.TYPE, Integer.TYPE), (Object) null, context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), name, Long.valueOf(value), Integer.valueOf(userId));
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getString e:"), str);
        }
    }

    /**
     * defaultValue goes to getLongForUser, so a missing setting yields defaultValue, but obj
     * starts at 0, so a failed reflective call or a null result yields 0.
     */
    public static long getLong(Context context, String name, long defaultValue, int userId) {
        long obj = 0;
        try {
            Class<?> systemCls = ReflectionUnit.maybeForName("android.provider.Settings$System");
            Object value = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(systemCls, "getLongForUser", ContentResolver.class, String.class, Long.TYPE, Integer.TYPE), (Object) null, context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), name, Long.valueOf(defaultValue), Integer.valueOf(userId));
            if (value != null) {
                obj = ((Long) value).longValue();
            }
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getString e:"), str);
        }
        return obj;
    }

    /**
     * Secure putLongForUser for an explicit userId, reached through ReflectionUnit.
     */
    public static void putSecureLong(Context context, String name, long value, int userId) {
        try {
            Class<?> secureCls = ReflectionUnit.maybeForName("android.provider.Settings$Secure");
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(secureCls, "putLongForUser", ContentResolver.class, String.class, Long.TYPE, Integer.TYPE), (Object) null, context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), name, Long.valueOf(value), Integer.valueOf(userId));
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putSecureLong e:"), str);
        }
    }

    /**
     * Int form of the per-user Secure writer, looked up as putIntForUser.
     */
    public static void putSecureInt(Context context, String name, int value, int userId) {
        try {
            Class<?> secureCls = ReflectionUnit.maybeForName("android.provider.Settings$Secure");
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(secureCls, "putIntForUser", ContentResolver.class, String.class, Integer.TYPE, Integer.TYPE), (Object) null, context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), name, Integer.valueOf(value), Integer.valueOf(userId));
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putSecureInt e:"), str);
        }
    }

    /**
     * Looks up the three-argument getLongForUser, which takes no default, so the platform reports
     * a missing setting by throwing; whether or not that escapes ReflectionUnit.invoke, obj stays
     * defaultValue unless a non-null Long comes back.
     */
    public static long getSecureLong(Context context, String name, int userId, long defaultValue) {
        long obj = defaultValue;
        try {
            Class<?> secureCls = ReflectionUnit.maybeForName("android.provider.Settings$Secure");
            Object value = ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(secureCls, "getLongForUser", ContentResolver.class, String.class, Integer.TYPE), (Object) null, context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver(), name, Integer.valueOf(userId));
            if (value != null) {
                obj = ((Long) value).longValue();
            }
        } catch (Exception e) {
            String str = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getString e:"), str);
        }
        return obj;
    }

    /**
     * Reads a Secure string for the user returned by ActivityManager.getCurrentUser, both reached
     * by java.lang.reflect, and falls back to the Global table under the same key when the result
     * is null or empty. Example: Secure empty and Global "x" returns "x"; if Global is missing
     * too, null is returned. If a reflective step throws, the fallback is skipped and the empty
     * string is returned.
     */
    public static String getFlipSecureStringForUser(Context context, String key) {
        String str = "";
        try {
            Method getCurrentUser = ActivityManager.class.getMethod("getCurrentUser", new Class[0]);
            getCurrentUser.setAccessible(true);
            // getCurrentUser is static, so the receiver passed to invoke is ignored; the result is
            // unboxed from Integer.
            int currentUserId = ((Integer) getCurrentUser.invoke(ActivityManager.class, new Object[0])).intValue();
            String str2 = TAG;
            ThemeLog.d(str2, "currentUserId is :" + currentUserId);
            Method m = Settings.Secure.class.getMethod("getStringForUser", new Class[]{ContentResolver.class, String.class, Integer.TYPE});
            m.setAccessible(true);
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            String str3 = (String) m.invoke(Settings.Secure.class, new Object[]{contentResolver, key, Integer.valueOf(currentUserId)});
            str = str3;
            ThemeLog.i(str2, "result is : " + str);
            if (TextUtils.isEmpty(str)) {
                str = getGlobalString(context, key);
                ThemeLog.i(TAG, "global result is : " + str);
            }
        } catch (Exception e) {
            String str4 = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("getFlipSecureStringForUser e:"), str4);
        }
        return str;
    }

    /**
     * Writes a Secure string for the user from ActivityManager.getCurrentUser via reflection; the
     * platform's boolean result is only logged, and exceptions are caught and logged.
     */
    public static void putSecureStringForUser(Context context, String name, String value) {
        try {
            Method getCurrentUser = ActivityManager.class.getMethod("getCurrentUser", new Class[0]);
            getCurrentUser.setAccessible(true);
            int currentUserId = ((Integer) getCurrentUser.invoke(ActivityManager.class, new Object[0])).intValue();
            Method putStringForUser = Settings.Secure.class.getMethod("putStringForUser", new Class[]{ContentResolver.class, String.class, String.class, Integer.TYPE});
            putStringForUser.setAccessible(true);
            ContentResolver contentResolver = context == null ? ApplicationHolder.getInstance().getContentResolver() : context.getApplicationContext().getContentResolver();
            boolean ret = ((Boolean) putStringForUser.invoke(Settings.Secure.class, new Object[]{contentResolver, name, value, Integer.valueOf(currentUserId)})).booleanValue();
            String str = TAG;
            ThemeLog.d(str, "invoke is :" + ret + ", currentUserId is :" + currentUserId);
        } catch (Exception e) {
            String str2 = TAG;
            ErrorLogger.logExceptionError(e, new StringBuilder("putGlobalString e:"), str2);
        }
    }
}
