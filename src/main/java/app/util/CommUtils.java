package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;

import com.vivo.galvezo.listener.ActivityLifecycleListener;

import app.galvezo.PointManager;

/**
 * Shared helpers of the points SDK: the resumed activity, night mode, timing and masking.
 */
public class CommUtils {
    /**
     * The activity that resumed last, or null once it stopped.
     */
    public static Activity getTopActivity() {
        return ActivityLifecycleListener.getCurrentActivity();
    }

    public static Activity findTopActivity() {
        Activity activity = getTopActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed() ? null : activity;
    }

    /**
     * The app counts as in front while one of its activities is resumed and not yet stopped.
     */
    public static boolean isAppInForeground() {
        return getTopActivity() != null;
    }

    public static View getDecorView2() {
        Activity activity = getTopActivity();
        return activity == null || activity.getWindow() == null ? null : activity.getWindow().getDecorView();
    }

    /**
     * The resources of the resumed activity, else of the SDK's context.
     */
    public static Resources getResources2() {
        Activity activity = getTopActivity();
        if (activity != null) {
            return activity.getResources();
        }
        Context context = PointManager.Holder.INSTANCE.context;
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static boolean isNightMode() {
        Resources resources = getResources2();
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * "1" in night mode, else "0", as the server reads the notify pattern.
     */
    public static String getNightModeFlag() {
        return isNightMode() ? "1" : "0";
    }

    /**
     * Milliseconds since a time read from SystemClock.elapsedRealtime().
     */
    public static long elapsedSince(long start) {
        return SystemClock.elapsedRealtime() - start;
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static int getNavigationBarHeight(View view) {
        WindowInsets insets = view == null ? null : view.getRootWindowInsets();
        return insets == null ? 0 : insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
    }

    /**
     * Hides all but the first and last two characters, for logging user ids and parameters.
     */
    public static String maskString(String value) {
        if (value == null) {
            return "null";
        }
        if (value.length() <= 4) {
            return "****";
        }
        return value.substring(0, 2) + "****" + value.substring(value.length() - 2);
    }
}
