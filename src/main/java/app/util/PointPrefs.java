/*
 * Static accessors for one private SharedPreferences file, each tied to a fixed key. Only the
 * retry-upload flag can also be read here; the action map, the action and notify configs and the
 * snackbar cache are write-only.
 */
package app.util;

import android.content.Context;

public class PointPrefs {

    public static boolean getRetryUploadFlag(Context context) {
        // Returns false when the flag was never stored.
        return context.getSharedPreferences("point_sdk_preference", Context.MODE_PRIVATE).getBoolean("prefs.retry_upload_flag", false);
    }

    public static void setDisableActionMap(Context context, String actionMap) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a failed write is not reported to the caller.
        context.getSharedPreferences("point_sdk_preference", Context.MODE_PRIVATE).edit().putString("prefs.disable_action_map", actionMap).apply();
    }

    public static void setLocalActionConfig(Context context, String config) {
        context.getSharedPreferences("point_sdk_preference", Context.MODE_PRIVATE).edit().putString("prefs.local_action_config", config).apply();
    }

    public static void setLocalNotifyConfig(Context context, String config) {
        context.getSharedPreferences("point_sdk_preference", Context.MODE_PRIVATE).edit().putString("prefs.local_notify_config", config).apply();
    }

    public static void setRetryUploadFlag(Context context, boolean retry) {
        context.getSharedPreferences("point_sdk_preference", Context.MODE_PRIVATE).edit().putBoolean("prefs.retry_upload_flag", retry).apply();
    }

    public static void setMuteSnackbarCache(Context context, String jsonStr) {
        context.getSharedPreferences("point_sdk_preference", Context.MODE_PRIVATE).edit().putString("prefs.mute_snackbar_cache", jsonStr).apply();
    }
}
