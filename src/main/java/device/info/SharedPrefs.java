/*
 * Reads and writes the private "daltetra_common" preferences file of the global context. Any
 * failure, including a null context or a null prefs object surfacing as an exception, is logged
 * and becomes the caller's default or a no-op.
 */
package device.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.daltetra.fbe.FbeCompat;

import ai.core.SdkHelper;

public class SharedPrefs {
    public static SharedPreferences getPrefs() {
        try {
            String fileName = "daltetra_common";
            return FbeCompat.getGlobalContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        } catch (Exception e1) {
            SdkHelper.logErrorWithTag("SPUtils", "getSp e: " + e1);
            // Callers do not check for null; their own catch blocks handle the resulting
            // NullPointerException.
            return null;
        }
    }

    public static long readLong(String key, long defaultValue) {
        try {
            return getPrefs().getLong(key, defaultValue);
        } catch (Exception e1) {
            SdkHelper.logErrorWithTag("SPUtils", "readSp e: " + e1);
            return defaultValue;
        }
    }

    public static String readString(String key, String defaultValue) {
        try {
            // The default comes back only when the key is absent; a stored value, even "unknown",
            // is returned as is.
            return getPrefs().getString(key, defaultValue);
        } catch (Exception e1) {
            SdkHelper.logErrorWithTag("SPUtils", "readSp e: " + e1);
            return defaultValue;
        }
    }

    public static void writeString(String key, String value) {
        try {
            SharedPreferences sp = getPrefs();
            SharedPreferences.Editor edit1 = sp.edit();
            edit1.putString(key, value);
            // apply updates the in-memory map at once and writes to disk asynchronously, so an
            // immediate read already sees the new value.
            edit1.apply();
        } catch (Exception e1) {
            SdkHelper.logErrorWithTag("SPUtils", "writeSp e: " + e1);
        }
    }
}
