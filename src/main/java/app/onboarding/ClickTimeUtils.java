/*
 * Records a click timestamp in private preferences, then tells whether the current time is within
 * three seconds of it.
 */
package app.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

public class ClickTimeUtils {

    public static boolean canFinish(Context context) {
        // With no saved time the default 0 makes the gap huge, so the result is false. A saved
        // time in the future makes the gap negative, so the result is true.
        return System.currentTimeMillis() -
                context.getSharedPreferences("last_click_time",
                        Context.MODE_PRIVATE).getLong("last_time", 0L) <= 3000L;
    }

    public static void saveLastClickTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences
                ("last_click_time", Context.MODE_PRIVATE).edit();
        editor.putLong("last_time", time);
        // commit writes synchronously, so a canFinish call right after sees the new value.
        editor.commit();
    }
}
