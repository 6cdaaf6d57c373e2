/*
 * Stores a click timestamp in the private "last_click_time" preferences file and tests whether the
 * current time is within 3000 ms of it.
 */
package com.evmerel.theme.splash;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SplashClickUtils {
    public static boolean canFinish(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("last_click_time", Context.MODE_PRIVATE);
        // With nothing saved, the default 0 makes the gap huge, so the result is false; a saved
        // 10000 with now at 12500 gives 2500, so true.
        return System.currentTimeMillis() - sharedPreferences.getLong("last_time", 0L) <= 3000;
    }

    public static void saveLastClickTime(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("last_click_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("last_time", time);
        // commit writes on the calling thread and returns only once the write is done.
        editor.commit();
    }
}
