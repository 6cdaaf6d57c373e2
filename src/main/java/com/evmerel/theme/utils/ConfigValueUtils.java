/*
 * Static helpers that read and write int, long and boolean values in an MMKV store opened in
 * multi-process mode: the store with ID "defaultMmap", or, for the second boolean pair, a store
 * the caller names. Each call looks up its store by ID and then decodes or encodes, so the class
 * keeps no state of its own. Failures never reach the caller. An Exception is logged through
 * ThemeLog, and any other Throwable goes to ErrorMessageHelper. After a failure, readers return
 * the caller's default and writers return false.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.DataGather.ErrorMessageHelper;
import com.tencent.mmkv.MMKV;

public class ConfigValueUtils {
    public static int getIntValue(String key, int def) {
        try {
            // Multi-process mode lets other processes of the app open the same store and see these
            // values.
            MMKV mmkv = MMKV.mmkvWithID("defaultMmap", MMKV.MULTI_PROCESS_MODE);
            // decodeInt returns def when the key is absent, so def covers both a missing key and
            // the failure path below.
            return mmkv.decodeInt(key, def);
        } catch (Exception e) {
            ThemeLog.e("MmkvUtils", "getIntValue error:", e);
        } catch (Throwable e) {
            ErrorMessageHelper.logThrowable(e, new StringBuilder("getIntValue throwable:"), "MmkvUtils");
        }
        return def;
    }

    public static long getLongValue(String key, long def) {
        try {
            MMKV mmkv = MMKV.mmkvWithID("defaultMmap", MMKV.MULTI_PROCESS_MODE);
            return mmkv.decodeLong(key, def);
        } catch (Exception e) {
            ThemeLog.e("MmkvUtils", "getLongValue error:", e);
        } catch (Throwable e) {
            ErrorMessageHelper.logThrowable(e, new StringBuilder("getLongValue throwable:"), "MmkvUtils");
        }
        return def;
    }

    public static boolean getBooleanValue(String key, boolean def) {
        try {
            MMKV mmkv = MMKV.mmkvWithID("defaultMmap", MMKV.MULTI_PROCESS_MODE);
            return mmkv.decodeBool(key, def);
        } catch (Exception e) {
            ThemeLog.e("MmkvUtils", "getBooleanValue error:", e);
        } catch (Throwable e) {
            ErrorMessageHelper.logThrowable(e, new StringBuilder("getBooleanValue throwable:"), "MmkvUtils");
        }
        return def;
    }

    public static boolean putIntValue(String key, int value) {
        try {
            MMKV mmkv = MMKV.mmkvWithID("defaultMmap", MMKV.MULTI_PROCESS_MODE);
            // The result is MMKV's own success flag for the write.
            return mmkv.encode(key, value);
        } catch (Exception e) {
            ThemeLog.e("MmkvUtils", "putIntValue error:", e);
        } catch (Throwable e) {
            ErrorMessageHelper.logThrowable(e, new StringBuilder("putIntValue throwable:"), "MmkvUtils");
        }
        // A failed write also returns false, so callers cannot tell an exception from a write MMKV
        // refused.
        return false;
    }

    public static boolean putLongValue(String key, long value) {
        try {
            MMKV mmkv = MMKV.mmkvWithID("defaultMmap", MMKV.MULTI_PROCESS_MODE);
            return mmkv.encode(key, value);
        } catch (Exception e) {
            ThemeLog.e("MmkvUtils", "putLongValue error:", e);
        } catch (Throwable e) {
            ErrorMessageHelper.logThrowable(e, new StringBuilder("putLongValue throwable:"), "MmkvUtils");
        }
        return false;
    }

    public static boolean putBooleanValue(String key, boolean value) {
        try {
            MMKV mmkv = MMKV.mmkvWithID("defaultMmap", MMKV.MULTI_PROCESS_MODE);
            return mmkv.encode(key, value);
        } catch (Exception e) {
            ThemeLog.e("MmkvUtils", "putBooleanValue error:", e);
        } catch (Throwable e) {
            ErrorMessageHelper.logThrowable(e, new StringBuilder("putBooleanValue throwable:"), "MmkvUtils");
        }
        return false;
    }

    /**
     * Same as the two-argument reader, but the store is chosen by mmkvId, so the value lives apart
     * from "defaultMmap".
     */
    public static boolean getBooleanValue(String mmkvId, String key, boolean def) {
        try {
            MMKV mmkv = MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
            return mmkv.decodeBool(key, def);
        } catch (Exception e) {
            ThemeLog.e("MmkvUtils", "getBooleanValue error:", e);
        } catch (Throwable e) {
            ErrorMessageHelper.logThrowable(e, new StringBuilder("getBooleanValue throwable:"), "MmkvUtils");
        }
        return def;
    }

    /**
     * Writes into the store named by mmkvId; pair it with the three-argument reader that uses the
     * same ID.
     */
    public static boolean putBooleanValue(String mmkvId, String key, boolean value) {
        try {
            MMKV mmkv = MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
            return mmkv.encode(key, value);
        } catch (Exception e) {
            ThemeLog.e("MmkvUtils", "putBooleanValue error:", e);
        } catch (Throwable e) {
            ErrorMessageHelper.logThrowable(e, new StringBuilder("putBooleanValue throwable:"), "MmkvUtils");
        }
        return false;
    }
}
