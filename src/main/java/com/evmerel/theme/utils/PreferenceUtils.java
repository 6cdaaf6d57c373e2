/*
 * Puts preference reads and writes behind static methods that pass their arguments unchanged to
 * three helpers: SharedPrefUtils for app-wide keys and switch states, MmkvUtils for MMKV files
 * chosen by name, and SharedPreferenceUtil for context-based preferences. It keeps no state of its
 * own. Defaults, return values and threading come from the helper each method calls. The two
 * constants are file names for callers to pass as fileName.
 */
package com.evmerel.theme.utils;

import android.content.Context;

/**
 * Preference access under one name: the app's shared-preference values go through
 * SharedPrefUtils, values kept in a named MMKV file through MmkvUtils, and plain context
 * preferences through SharedPreferenceUtil.
 */
public final class PreferenceUtils {
    /** MMKV file of the apply mode chosen per resource (key: category digit + res id). */
    public static final String APPLY_MODE_PREF = "apply_mode";
    /** MMKV file of the try-use state per resource. */
    public static final String TRY_USE_PREFS = "try_use";

    /**
     * Not instantiable; every member is static.
     */
    private PreferenceUtils() {
    }

    public static String getStringSPValue(String key, String defValue) {
        return SharedPrefUtils.getStringSPValue(key, defValue);
    }

    public static long getLongSPValue(String key, long defValue) {
        return SharedPrefUtils.getLongSPValue(key, defValue);
    }

    public static int getIntSPValue(String key, int defValue) {
        return SharedPrefUtils.getIntSPValue(key, defValue);
    }

    public static void putBooleanSPValue(String key, boolean value) {
        SharedPrefUtils.putBooleanSPValue(key, value);
    }

    public static boolean getBooleanSpValue(String key, boolean defValue) {
        return SharedPrefUtils.getBooleanSpValue(key, defValue);
    }

    public static void saveChmodFile() {
        SharedPrefUtils.saveChmodFile();
    }

    public static boolean getChmodFile() {
        return SharedPrefUtils.getChmodFile();
    }

    public static void saveOnlineSwitchState(boolean state) {
        SharedPrefUtils.saveOnlineSwitchState(state);
    }

    public static boolean getOnlineSwitchState() {
        return SharedPrefUtils.getOnlineSwitchState();
    }

    public static boolean getPrivacySwitchState() {
        return SharedPrefUtils.getPrivacySwitchState();
    }

    public static boolean isBasicServiceType() {
        return SharedPrefUtils.isBasicServiceType();
    }

    public static void saveServiceType(int serviceType) {
        SharedPrefUtils.saveServiceType(serviceType);
    }

    public static void saveShowOnlineContentDialog(boolean isShow) {
        SharedPrefUtils.saveShowOnlineContentDialog(isShow);
    }

    /**
     * Passes the failure count, reason and source through and returns the helper's result as it
     * is.
     */
    public static boolean accumulatedPushHandleFailures(Context context, int accumulatedFailureCount, String failReason, String from) {
        return SharedPrefUtils.accumulatedPushHandleFailures(context, accumulatedFailureCount, failReason, from);
    }

    /**
     * fileName picks the MMKV file, for example APPLY_MODE_PREF or TRY_USE_PREFS, and key picks a
     * value inside that file.
     */
    public static String getStringValue(String fileName, String key, String defValue) {
        return MmkvUtils.getStringValue(fileName, key, defValue);
    }

    /**
     * Returns the MMKV helper's result for the write.
     */
    public static boolean putStringValue(String fileName, String key, String value) {
        return MmkvUtils.putStringValue(fileName, key, value);
    }

    public static boolean getBooleanValue(String fileName, String key, boolean defValue) {
        return MmkvUtils.getBooleanValue(fileName, key, defValue);
    }

    /**
     * Writes to the named MMKV file, unlike putBooleanSPValue, which writes to the
     * shared-preference store.
     */
    public static boolean putBooleanValue(String fileName, String key, boolean value) {
        return MmkvUtils.putBooleanValue(fileName, key, value);
    }

    /**
     * A missing key gives an empty string, because the default is fixed here and not supplied by
     * the caller.
     */
    public static String getString(Context context, String key) {
        return SharedPreferenceUtil.getString(context, key, "");
    }

    /**
     * Goes to SharedPreferenceUtil with the caller's context, not to the MMKV files or
     * SharedPrefUtils.
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferenceUtil.putInt(context, key, value);
    }
}
