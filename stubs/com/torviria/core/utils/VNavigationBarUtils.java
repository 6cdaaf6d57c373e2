// Stands in for the UI core's VNavigationBarUtils (vendor library that no registry serves): navigation bar,
// gesture mode and launcher taskbar state from the framework resources and settings.
package com.torviria.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

public class VNavigationBarUtils {
    /** The height in dp of the bar left in immersive (gesture) navigation. */
    private static final int IMMERSIVE_HEIGHT_DP = 16;

    private static int frameworkDimen(Context context, String name) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The navigation mode: 0 three buttons, 1 two buttons, 2 gestures. */
    public static int getGestureMode(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("config_navBarInteractionMode", "integer", "android");
        return id != 0 ? res.getInteger(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        return frameworkDimen(context, "navigation_bar_height");
    }

    /** The height of the navigation bar that is shown now, 0 where none is. */
    public static int getNavigationBarHeightV2(Context context) {
        return isNavigationBarShowV2(context) ? getNavigationBarHeight(context) : 0;
    }

    /** The height in px of the bar left in immersive navigation, from its height in dp. */
    public static int getNavigationBarImmersiveHeightBydp() {
        return VPixelUtils.dp2Px(IMMERSIVE_HEIGHT_DP);
    }

    public static boolean isNavigationBarShow(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.isVisible(WindowInsets.Type.navigationBars())
                && insets.getInsets(WindowInsets.Type.navigationBars()).bottom > 0;
    }

    public static boolean isNavigationBarShowV2(Context context) {
        Activity activity = VViewUtils.getActivityFromContext(context);
        if (activity != null) {
            return isNavigationBarShow(activity);
        }
        return getGestureMode(context) != 2;
    }

    public static boolean getLauncherTaskBarShow(Context context) {
        return context != null && Settings.System.getInt(context.getContentResolver(), "pref_task_bar_show_for_others", 0) == 1;
    }

    public static int getLauncherTaskbarHeight(Context context) {
        return getLauncherTaskBarShow(context) ? Settings.System.getInt(context.getContentResolver(),
                "pref_task_bar_height", frameworkDimen(context, "taskbar_frame_height")) : 0;
    }
}
