package w1;

import android.content.Intent;
import android.util.Log;

/**
 * Reads intent extras; a null intent or a broken extras bundle gives the default.
 */
public final class IntentUtils {
    private static final String TAG = "IntentUtils";

    private IntentUtils() {
    }

    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            Log.e(TAG, "getBooleanExtra " + name + " error: " + e.getMessage());
            return defaultValue;
        }
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            Log.e(TAG, "getIntExtra " + name + " error: " + e.getMessage());
            return defaultValue;
        }
    }

    public static String getStringExtra(Intent intent, String name) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(name);
        } catch (RuntimeException e) {
            Log.e(TAG, "getStringExtra " + name + " error: " + e.getMessage());
            return null;
        }
    }
}
