/*
 * Reads and writes boolean and string values in the app's default preferences file, which is
 * looked up again from the application instance on every call.
 */
package w1;

import android.content.SharedPreferences;

import com.evmerel.theme.ThemeApp;

/**
 * Values kept in the app's default preferences file.
 */
public final class SpUtils {
    private SpUtils() {
    }

    private static SharedPreferences prefs() {
        ThemeApp app = ThemeApp.getInstance();
        // The package name plus "_preferences" in mode 0 (private) is the file name
        // PreferenceManager uses for default preferences, so both see the same values.
        return app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
    }

    public static boolean getBooleanSpValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static String getStringSPValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putBooleanSPValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
