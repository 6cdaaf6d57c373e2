/*
 * Reads and writes simple values in a preferences file named config. The file is opened on first
 * use and cached in the static sharedPreferences field. A separate show_privacy_statement file
 * records whether the privacy statement must still be shown. Overloads without a Context use
 * ThemeApp.getInstance(); once the cache is set, contexts passed later are ignored. Every write
 * uses commit(), which writes on the calling thread before returning.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.ThemeApp;

import logging.BoolLogHelper;

public abstract class SharedPreferenceUtil {
    /**
     * Shared by every config accessor. It stays null until the first call, which opens the file
     * from whatever context that call receives.
     */
    public static SharedPreferences sharedPreferences = null;
    public static int getInt(String key, int defaultValue) {
        return getInt(ThemeApp.getInstance(), key, defaultValue);
    }

    public static Long getLong(String key, Long defaultValue) {
        return getLong(ThemeApp.getInstance(), key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getString(ThemeApp.getInstance(), key, defaultValue);
    }

    public static void putInt(String key, int value) {
        putInt(ThemeApp.getInstance(), key, value);
    }

    public static void putLong(String key, Long value) {
        putLong(ThemeApp.getInstance(), key, value);
    }

    public static void putString(String key, String value) {
        putString(ThemeApp.getInstance(), key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * defaultValue is unboxed for the lookup, so it must not be null. An unset key returns that
     * default.
     */
    public static Long getLong(Context context, String key, Long defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        return sharedPreferences.getLong(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        return sharedPreferences.getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static void putLong(Context context, String key, Long value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        sharedPreferences.edit().putString(key, value).commit();
    }

    public static void continuePrivacyStatement() {
        ThemeLog.d("SharedPreferenceUtil", "continuePrivacyStatement: ");
        SharedPreferences prefs = ThemeApp.getInstance().getSharedPreferences("show_privacy_statement", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Storing false is what makes needShowPrivacyStatement return false from then on.
        editor.putBoolean("show_privacy_statement_19730", false);
        editor.commit();
        // Basic configuration starts on a ThreadManager thread only after the acceptance has been
        // committed.
        ThreadManager.getInstance().runThread(new BasicConfigInitRunnable());
    }

    /**
     * Withdraws the acceptance that continuePrivacyStatement stored, so the statement shows again
     * on the next start.
     */
    public static void showPrivacyStatement() {
        ThemeLog.d("SharedPreferenceUtil", "showPrivacyStatement: ");
        ThemeApp.getInstance().getSharedPreferences("show_privacy_statement", 0).edit()
                .putBoolean("show_privacy_statement_19730", true).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Opens the file through ApplicationHolder rather than ThemeApp. A missing key yields true, as
     * does a flag reset by showPrivacyStatement.
     */
    public static boolean needShowPrivacyStatement() {
        SharedPreferences prefs = ApplicationHolder.getInstance().getSharedPreferences("show_privacy_statement", Context.MODE_PRIVATE);
        boolean needShow = prefs.getBoolean("show_privacy_statement_19730", true);
        BoolLogHelper.logBoolean("needShowPrivacyStatement: prefs = ", needShow, "SharedPreferenceUtil");
        return needShow;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(key, value).commit();
    }
}
