/*
 * Lazily created singleton that makes an activity draw edge to edge behind transparent status and
 * navigation bars. The caller chooses light or dark navigation bar icons.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtil {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object
     * to other threads.
     */
    public static volatile WindowUtil instance;

    public static WindowUtil getInstance() {
        // The unlocked check avoids locking once the instance exists; the second check inside the
        // lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (WindowUtil.class) {
                if (instance == null) {
                    instance = new WindowUtil();
                }
            }
        }

        return instance;
    }

    public void refreshSystemUI(Activity activity, boolean isLightBar) {
        if (activity == null) return;
        try {
            Window window = activity.getWindow();
            if (window != null) {
                // Translucent navigation is cleared so the transparent navigation color set below
                // takes effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                View decorView = window.getDecorView();
                if (decorView != null) {
                    ThemeLog.i("WindowUtil", "refreshSystemUI: isLight = " + isLightBar);
                    // Both styles use 0x80000000 and the same layout flags; the light style adds
                    // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR for dark navigation icons.
                    int barStyle = isLightBar ? (0x80000000 |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE) :
                            (0x80000000 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    decorView.setSystemUiVisibility(barStyle);
                }
                // Bar colors apply only when the window draws the system bar backgrounds, so this
                // flag comes before the two color calls.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
                // 禁止导航栏颜色对比
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.setNavigationBarContrastEnforced(false);
                }
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, new StringBuilder("refreshSystemUI: error = "), "WindowUtil");
        }
    }
}
