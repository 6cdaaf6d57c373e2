/*
 * Wraps MMKV stores opened in multi-process mode, with lazy initialization, plus a migration path
 * from SharedPreferences. The boolean, int and long getters and every setter catch any Throwable,
 * log it, and return the caller's default or false. Single-key helpers use the DEFAULT_INTERGER
 * store through getDefaultMMKV, which runs initMMkv first; overloads taking a store id open that
 * store directly and depend on earlier initialization. The *WithSp methods read a key missing from
 * MMKV out of SharedPreferences, write it into MMKV and remove it from preferences, so later reads
 * hit MMKV.
 */
package com.evmerel.theme.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.common.ThemeConstants;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.ConcurrentHashMap;

public abstract class MmkvUtils {
    /**
     * Store id used by getDefaultMMKV, by contains with an empty store name, and by the *WithSp
     * existence checks.
     */
    private static final String DEFAULT_INTERGER;
    private static final String LAST_APLLY_RES_TYPE;
    private static final String TAG;
    /**
     * Caches SharedPreferences by file name. It is public and non-final, so
     * getSharedPreferencesByName recreates it if it has been set to null.
     */
    public static ConcurrentHashMap spCache;
    /**
     * Volatile so that the unlocked fast-path read in initMMkv sees the value written inside the
     * synchronized block.
     */
    public static volatile boolean initialized;

    static {
        TAG = "MmkvUtils";
        spCache = new ConcurrentHashMap();
        DEFAULT_INTERGER = "defaultMmap";

        LAST_APLLY_RES_TYPE = "THE_LAST_APLLY_RES_TYPE";
    }

    /**
     * Checks the default store, since a null store name selects DEFAULT_INTERGER.
     */
    public static boolean contains(String str) {
        return contains((String) null, str);
    }

    /**
     * A null store from getDefaultMMKV, an Exception or even an Error all end in returning the
     * given default.
     */
    public static boolean getBooleanValue(String str, boolean bl) {
        try {
            MMKV dMMKV = getDefaultMMKV();
            if (dMMKV != null) {
                return dMMKV.decodeBool(str, bl);
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "getBooleanValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("getBooleanValue throwable:"), TAG);
        }
        return bl;
    }

    public static int getIntValue(String str, int i) {
        try {
            MMKV dMMKV = getDefaultMMKV();
            if (dMMKV != null) {
                return dMMKV.decodeInt(str, i);
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "getIntValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("getIntValue throwable:"), TAG);
        }
        return i;
    }

    public static long getLongValue(String str, long j) {
        try {
            MMKV dMMKV = getDefaultMMKV();
            if (dMMKV != null) {
                return dMMKV.decodeLong(str, j);
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "getLongValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("getLongValue throwable:"), TAG);
        }
        return j;
    }

    /**
     * There is no try block here: getDefaultMMKV absorbs its own failures, but an exception from
     * decodeString reaches the caller.
     */
    public static String getStringValue(String str, String str2) {
        MMKV dMMKV = getDefaultMMKV();
        return dMMKV != null ? dMMKV.decodeString(str, str2) : str2;
    }

    /**
     * Returns the result of MMKV's encode. False means the store was unavailable or the write
     * threw.
     */
    public static boolean putBooleanValue(String str, boolean bl) {
        try {
            MMKV dMMKV = getDefaultMMKV();
            if (dMMKV != null) {
                return dMMKV.encode(str, bl);
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "putBooleanValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("putBooleanValue throwable:"), TAG);
        }
        return false;
    }

    public static boolean putIntValue(String str, int i) {
        try {
            MMKV dMMKV = getDefaultMMKV();
            if (dMMKV != null) {
                return dMMKV.encode(str, i);
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "putIntValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("putIntValue throwable:"), TAG);
        }
        return false;
    }

    public static boolean putLongValue(String str, long j) {
        try {
            MMKV dMMKV = getDefaultMMKV();
            if (dMMKV != null) {
                return dMMKV.encode(str, j);
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "putLongValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("putLongValue throwable:"), TAG);
        }
        return false;
    }

    public static boolean putStringValue(String str, String str2) {
        try {
            MMKV dMMKV = getDefaultMMKV();
            if (dMMKV != null) {
                return dMMKV.encode(str, str2);
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, "putStringValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("putStringValue throwable:"), TAG);
        }
        return false;
    }

    /**
     * Silently does nothing when the default store cannot be opened. A removal exception is not
     * caught.
     */
    public static void removeMMkvKey(String str) {
        MMKV dMMKV = getDefaultMMKV();
        if (dMMKV != null) {
            dMMKV.removeValueForKey(str);
        }
    }

    public static boolean contains(String str, String str2) {
        try {
            // An empty or null store name opens the default store directly, without initMMkv. A
            // named store goes through getMMkv, whose null result throws here and is caught as
            // false.
            return (!TextUtils.isEmpty(str) ? getMMkv(str) : MMKV.mmkvWithID(DEFAULT_INTERGER, MMKV.MULTI_PROCESS_MODE)).contains(str2);
        } catch (Exception e) {
            ThemeLog.error(TAG, "contains error:", e);
            return false;
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("contains throwable:"), TAG);
            return false;
        }
    }

    /**
     * The store id comes first, then the key. A null store from getMMkv yields the default.
     */
    public static String getStringValue(String str, String str2, String str3) {
        MMKV mMkv = getMMkv(str);
        return mMkv != null ? mMkv.decodeString(str2, str3) : str3;
    }

    /**
     * The argument order is reversed from the other overloads: the key comes first and the store
     * id second.
     */
    public static void removeMMkvKey(String str, String str2) {
        MMKV mMkv = getMMkv(str2);
        if (mMkv != null) {
            mMkv.remove(str);
        }
    }

    /**
     * This and the following store-id overloads skip initMMkv. If MMKV is not initialized, the
     * open throws and the caught path returns the default or false.
     */
    public static boolean getBooleanValue(String str, String str2, boolean bl) {
        try {
            return MMKV.mmkvWithID(str, MMKV.MULTI_PROCESS_MODE).decodeBool(str2, bl);
        } catch (Exception e) {
            ThemeLog.error(TAG, "getBooleanValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("getBooleanValue throwable:"), TAG);
        }
        return bl;
    }

    public static int getIntValue(String str, String str2, int i) {
        try {
            return MMKV.mmkvWithID(str, MMKV.MULTI_PROCESS_MODE).decodeInt(str2, i);
        } catch (Exception e) {
            ThemeLog.error(TAG, "getIntValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("getIntValue throwable:"), TAG);
        }
        return i;
    }

    public static long getLongValue(String str, String str2, long j) {
        try {
            return MMKV.mmkvWithID(str, MMKV.MULTI_PROCESS_MODE).decodeLong(str2, j);
        } catch (Exception e) {
            ThemeLog.error(TAG, "getLongValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("getLongValue throwable:"), TAG);
        }
        return j;
    }

    public static boolean putBooleanValue(String str, String str2, boolean bl) {
        try {
            return MMKV.mmkvWithID(str, MMKV.MULTI_PROCESS_MODE).encode(str2, bl);
        } catch (Exception e) {
            ThemeLog.error(TAG, "putBooleanValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("putBooleanValue throwable:"), TAG);
        }
        return false;
    }

    public static boolean putIntValue(String str, String str2, int i) {
        try {
            return MMKV.mmkvWithID(str, MMKV.MULTI_PROCESS_MODE).encode(str2, i);
        } catch (Exception e) {
            ThemeLog.error(TAG, "putIntValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("putIntValue throwable:"), TAG);
        }
        return false;
    }

    public static boolean putLongValue(String str, String str2, long j) {
        try {
            return MMKV.mmkvWithID(str, MMKV.MULTI_PROCESS_MODE).encode(str2, j);
        } catch (Exception e) {
            ThemeLog.error(TAG, "putLongValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("putLongValue throwable:"), TAG);
        }
        return false;
    }

    public static boolean putStringValue(String str, String str2, String str3) {
        try {
            return MMKV.mmkvWithID(str, MMKV.MULTI_PROCESS_MODE).encode(str2, str3);
        } catch (Exception e) {
            ThemeLog.error(TAG, "putStringValue error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("putStringValue throwable:"), TAG);
        }
        return false;
    }

    /**
     * Double-checked initialization. The flag is set only when a non-empty MMKV.getRootDir() results. Without
     * an Application, or after an init error, it stays false and the next call retries.
     */
    public static void initMMkv() {
        if (initialized) {
            return;
        }
        // A non-empty root directory means MMKV was already initialized, possibly by other code,
        // so the method only sets the flag at the end.
        String str = MMKV.getRootDir();
        if (TextUtils.isEmpty(str)) {
            synchronized (MmkvUtils.class) {
                // Re-checked under the lock so that concurrent first callers initialize MMKV only
                // once.
                if (!initialized && TextUtils.isEmpty(MMKV.getRootDir())) {
                    Application instance = ApplicationHolder.getInstance();
                    if (instance != null) {
                        try {
                            // MMKV.initialize returns the root directory, which decides below
                            // whether the flag is set.
                            str = MMKV.initialize(instance);
                        } catch (Exception e) {
                            ThemeLog.error(TAG, "initMMkv error ", e);
                        }
                    }
                    if (!TextUtils.isEmpty(str)) {
                        initialized = true;
                    }
                }
            }
            return;
        }
        initialized = true;
    }

    /**
     * Returns null on any Throwable, including a failed initialization, which is why every caller
     * null-checks the result.
     */
    public static MMKV getDefaultMMKV() {
        try {
            initMMkv();
            return MMKV.mmkvWithID(DEFAULT_INTERGER, MMKV.MULTI_PROCESS_MODE);
        } catch (Exception e) {
            ThemeLog.error(TAG, "getDefaultMMKV error:", e);
            return null;
        } catch (Throwable th) {
            ThemeLog.error(TAG, "getDefaultMMKV throwable:", th);
            return null;
        }
    }

    /**
     * Returns null when initialization failed or opening the store throws an Exception. Errors are
     * not caught here.
     */
    public static MMKV getMMkv(String str) {
        MMKV mMKV = null;
        try {
            initMMkv();
            // MMKV.getRootDir() is still null only if initialization failed. The throw is caught below and
            // null is returned.
            if (MMKV.getRootDir() == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            mMKV = MMKV.mmkvWithID(str, MMKV.MULTI_PROCESS_MODE);
            return mMKV;
        } catch (Exception e) {
            ThemeLog.error(TAG, "getMMkv error ", e);
            return mMKV;
        }
    }

    /**
     * The store id comes first, then the key. Failures are logged and ignored.
     */
    public static void clearData(String str, String str2) {
        try {
            MMKV.mmkvWithID(str, MMKV.MULTI_PROCESS_MODE).removeValueForKey(str2);
        } catch (Exception e) {
            ThemeLog.error(TAG, "clearData error:", e);
        } catch (Throwable throwable) {
            androidx.compose.material.ripple.n_2.C(throwable, new StringBuilder("clearData throwable:"), TAG);
        }
    }

    /**
     * Returns null for an empty name or when there is no Application. Mode 0 is MODE_PRIVATE.
     */
    public static SharedPreferences getSharedPreferencesByName(String str) {
        if (TextUtils.isEmpty(str) || ApplicationHolder.getInstance() == null) {
            return null;
        }
        ConcurrentHashMap concurrentHashMap = spCache;
        // A missing or null entry falls through to fetching the preferences and caching them.
        if (concurrentHashMap != null && concurrentHashMap.containsKey(str) && spCache.get(str) != null) {
            return (SharedPreferences) spCache.get(str);
        }
        SharedPreferences sharedPreferences = ApplicationHolder.getInstance().getSharedPreferences(str, 0);
        if (spCache == null) {
            spCache = new ConcurrentHashMap();
        }
        spCache.put(str, sharedPreferences);
        return sharedPreferences;
    }

    /**
     * The key comes second and the file name third. An empty key is false. A null preferences
     * object is looked up by file name, and a name that cannot be resolved also gives false.
     */
    public static boolean isSpKeyExist(SharedPreferences sharedPreferences, String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferencesByName(str2);
        }
        if (sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.contains(str);
    }

    /**
     * Example: MMKV lacks the key, preferences hold true, and bl is false. The method returns
     * true, writes true to MMKV and deletes the preference key, so the next call reads MMKV. If
     * neither store has the key, bl is written to MMKV so that later calls also take the MMKV
     * branch. getIntWithSp and getLongWithSp follow the same steps.
     */
    public static boolean getBooleanWithSp(String str, boolean bl) {
        String defaultSharedPreferencesName = getDefaultSharedPreferencesName();
        boolean booleanValue = bl;
        if (isMMkvKeyExist(str, DEFAULT_INTERGER)) {
            booleanValue = getBooleanValue(str, bl);
        } else {
            SharedPreferences sharedPreferencesByName = getSharedPreferencesByName(defaultSharedPreferencesName);
            if (sharedPreferencesByName != null) {
                booleanValue = sharedPreferencesByName.getBoolean(str, bl);
            }
            // Existence is checked separately because getBoolean returns the default both for a
            // missing key and for a stored value equal to the default.
            if (isSpKeyExist(sharedPreferencesByName, str, defaultSharedPreferencesName)) {
                putBooleanValue(str, booleanValue);
                removeSpKeyWithFileName(defaultSharedPreferencesName, sharedPreferencesByName, str);
            } else {
                putBooleanValue(str, bl);
            }
        }
        return booleanValue;
    }

    public static String getDefaultSharedPreferencesName() {
        Application instance = ApplicationHolder.getInstance();
        if (instance == null) {
            // Without an Application, the name is built from the theme package in the same
            // "<package>_preferences" form that PreferenceManager uses for default preferences.
            return ThemeConstants.getThemePackageName() + "_preferences";
        }
        return PreferenceManager.getDefaultSharedPreferencesName(instance);
    }

    public static int getIntWithSp(String str, int i) {
        String defaultSharedPreferencesName = getDefaultSharedPreferencesName();
        int intValue = i;
        if (isMMkvKeyExist(str, DEFAULT_INTERGER)) {
            intValue = getIntValue(str, i);
        } else {
            SharedPreferences sharedPreferencesByName = getSharedPreferencesByName(defaultSharedPreferencesName);
            if (sharedPreferencesByName != null) {
                intValue = sharedPreferencesByName.getInt(str, i);
            }
            if (isSpKeyExist(sharedPreferencesByName, str, defaultSharedPreferencesName)) {
                putIntValue(str, intValue);
                removeSpKeyWithFileName(defaultSharedPreferencesName, sharedPreferencesByName, str);
            } else {
                putIntValue(str, i);
            }
        }
        return intValue;
    }

    /**
     * Returns 1 when no type has been saved, or when the default store cannot be opened.
     */
    public static int getLastApplyResType() {
        return getIntValue(LAST_APLLY_RES_TYPE, 1);
    }

    public static long getLongWithSp(String str, long j) {
        String defaultSharedPreferencesName = getDefaultSharedPreferencesName();
        long longValue = j;
        if (isMMkvKeyExist(str, DEFAULT_INTERGER)) {
            longValue = getLongValue(str, j);
        } else {
            SharedPreferences sharedPreferencesByName = getSharedPreferencesByName(defaultSharedPreferencesName);
            if (sharedPreferencesByName != null) {
                longValue = sharedPreferencesByName.getLong(str, j);
            }
            if (isSpKeyExist(sharedPreferencesByName, str, defaultSharedPreferencesName)) {
                putLongValue(str, longValue);
                removeSpKeyWithFileName(defaultSharedPreferencesName, sharedPreferencesByName, str);
            } else {
                putLongValue(str, j);
            }
        }
        return longValue;
    }

    /**
     * The given name serves both as the MMKV store id and as the SharedPreferences file name,
     * unlike the int, long and boolean variants, which use DEFAULT_INTERGER and the default
     * preferences file.
     */
    public static String getStringWithSp(String str, String str2, String str3) {
        String str4;
        if (isMMkvKeyExist(str2, str)) {
            str4 = getStringValue(str, str2, str3);
        } else {
            SharedPreferences sharedPreferencesByName = getSharedPreferencesByName(str);
            if (sharedPreferencesByName != null) {
                str4 = sharedPreferencesByName.getString(str2, str3);
            } else {
                str4 = str3;
            }
            if (isSpKeyExist(sharedPreferencesByName, str2, str)) {
                putStringValue(str, str2, str4);
                removeSpKeyWithFileName(str, sharedPreferencesByName, str2);
            } else {
                putStringValue(str, str2, str3);
            }
        }
        return str4;
    }

    /**
     * The key comes first, then the store id. An unavailable store reports false, which makes the
     * *WithSp methods fall back to preferences.
     */
    public static boolean isMMkvKeyExist(String str, String str2) {
        MMKV mMkv = getMMkv(str2);
        if (mMkv != null) {
            return mMkv.containsKey(str);
        }
        return false;
    }

    public static void removeSpKeyWithFileName(String str, SharedPreferences sharedPreferences, String str2) {
        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferencesByName(str);
        }
        if (sharedPreferences != null) {
            try {
                // apply() writes asynchronously, so the removal may not be on disk when this
                // method returns.
                sharedPreferences.edit().remove(str2).apply();
            } catch (Exception e) {
                ThemeLog.error(TAG, "removeSpKeyWithFileName error ", e);
            }
        }
    }

    public static void saveLastApplyResType(int i) {
        putIntValue(LAST_APLLY_RES_TYPE, i);
    }

    /**
     * Setting false makes the next initMMkv check the root directory again. Setting true skips
     * initialization entirely.
     */
    public static void setMMKVInitialized(boolean z) {
        initialized = z;
    }

    // MMKV files of the apply report, keyed by category plus resource id: the stores that the apply
    // and purchase code writes (ApplyStatusReporter, the previews, DetailsPageBottomButtonView).
    public static final String PREF_START_TIME = "applicationTime";
    /**
     * Several constants share one key, so they read and write the same entry: PREF_START_TIME,
     * PREF_INDEX, PREF_APPLY_TIME and APPLY_TIME_PREF are all "applicationTime"; PREF_POS,
     * PREF_TYPE, PREF_APPLY_TYPE and APPLY_TYPE_PREF are all "applicationType".
     */
    public static final String PREF_POS = "applicationType";
    public static final String PREF_PAGETYPE = "isTryUsing";
    public static final String PREF_INDEX = "applicationTime";
    public static final String PREF_CFROM = "isRelateRes";
    public static final String PREF_TYPE = "applicationType";
    public static final String PREF_RES_STATUS = "isTryUsing";
    public static final String PREF_NEW_RES_STATUS = "isTryUsing";
    public static final String PREF_KEY_POS_TYPE = "purchasing";
    public static final String PREF_KEY_POS_TYPE_DEFAULT = "resource";
    public static final String PREF_IS_RELATE = "isRelateRes";
    public static final String PREF_RELATE = "isRelateRes";
    public static final String PREF_IN_MY_LIST = "isVipFreeUse";
    public static final String PREF_VIP = "isVipFreeUse";
    public static final String PREF_VIP_TYPE = "isVipFreeUse";
    public static final String PREF_TRY = "is_Payed";
    public static final String PREF_APPLY_TYPE = "applicationType";
    public static final String PREF_APPLY_TIME = "applicationTime";
    public static final String POS_TYPE_KEY = "exchange";
    public static final String POS_TYPE_DEFAULT_KEY = "gold";
    public static final String APPLY_TYPE_PREF = "applicationType";
    public static final String APPLY_TIME_PREF = "applicationTime";
    public static final String APPLY_SOURCE_PREF = "isTryUsing";
    public static final String APPLY_RELATE_PREF = "isRelateRes";
}
