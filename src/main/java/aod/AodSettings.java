package aod;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.evmerel.theme.ThemeApp;

/**
 * Reads and writes the always-on-display values kept in Settings.Secure; the helpers of this
 * package share it. A device without the keys reads defaults, which mean "no AOD".
 */
final class AodSettings {
    static final String KEY_MAIN_ID = "aod_main_id";
    static final String KEY_SUB_ID = "aod_sub_id";
    static final String KEY_STATE = "aod_state";
    static final String KEY_EXTRA = "aod_extra_info";
    static final String KEY_LAYER = "aod_default_layer";
    static final String KEY_USING_PACKAGE = "aod_using_package_id";
    static final String KEY_MAX_SUB_ID = "aod_max_sub_id";
    static final String KEY_SUPPORT = "aod_support";
    private static final String TAG = "AodSettings";

    private AodSettings() {
    }

    static ContentResolver resolver(Context context) {
        return (context != null ? context : ThemeApp.getInstance()).getContentResolver();
    }

    static String key(String key, int user) {
        return user == 0 ? key : key + "_" + user;
    }

    static int getInt(Context context, String key, int def) {
        try {
            return Settings.Secure.getInt(resolver(context), key, def);
        } catch (RuntimeException e) {
            Log.e(TAG, "read " + key + " error: " + e.getMessage());
            return def;
        }
    }

    static String getString(Context context, String key) {
        try {
            return Settings.Secure.getString(resolver(context), key);
        } catch (RuntimeException e) {
            Log.e(TAG, "read " + key + " error: " + e.getMessage());
            return null;
        }
    }

    static void put(Context context, String key, String value) {
        try {
            Settings.Secure.putString(resolver(context), key, value);
        } catch (RuntimeException e) {
            Log.e(TAG, "write " + key + " error: " + e.getMessage());
        }
    }

    static boolean supported() {
        return getInt(null, KEY_SUPPORT, 0) == 1;
    }
}
