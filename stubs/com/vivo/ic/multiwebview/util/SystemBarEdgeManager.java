package com.vivo.ic.multiwebview.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

// Stands in for com.vivo.ic.multiwebview.util.SystemBarEdgeManager of the vendor SDK, which the build lacks: the
// navigation bar's mode and height from Android's settings and resources, and its colour.
public class SystemBarEdgeManager {
    /** Settings.Secure navigation_mode: 0 three buttons, 1 two buttons, 2 gestures. */
    public static final int NAV_MODE_GESTURE = 2;
    private static volatile SystemBarEdgeManager sInstance;

    /** The bottom inset last reported to a WindowInsetsListener. */
    public static int mNavigationEdgeHeight;

    public interface WindowInsetsListener {
        void onBottomChange(int height);
    }

    public static SystemBarEdgeManager getInstance() {
        if (sInstance == null) {
            synchronized (SystemBarEdgeManager.class) {
                if (sInstance == null) sInstance = new SystemBarEdgeManager();
            }
        }
        return sInstance;
    }

    /** Edge-to-edge gesture navigation exists from Android 10. */
    public boolean isSystemBarEdgeDevice() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q; }

    public int getNavigationBarGestureStatus(Context context) {
        if (context == null) {
            return 0;
        }
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0);
    }

    public int getNavigationBarGestureHeight(Context context) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        int id = res.getIdentifier(getNavigationBarGestureStatus(context) == NAV_MODE_GESTURE
                ? "navigation_bar_gesture_height" : "navigation_bar_height", "dimen", "android");
        if (id == 0) {
            id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        }
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    public boolean isNightMode() {
        int uiMode = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Colours the navigation bar; its buttons are drawn light in night mode (1), dark otherwise. */
    public void adapterNavigationBarChange(Activity activity, int color, int nightMode) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().setNavigationBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = nightMode == 1 ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
