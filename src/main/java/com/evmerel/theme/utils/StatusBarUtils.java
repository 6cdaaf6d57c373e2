package com.evmerel.theme.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * Status bar icon colour: BLACK gives dark icons (light status bar), WHITE light icons.
 */
public final class StatusBarUtils {
    public static final int WHITE = 0;
    public static final int BLACK = 1;

    private StatusBarUtils() {
    }

    /** isWhite gives light status bar icons, else dark ones. */
    public static void updateStatusBarTextColor(Activity activity, boolean isWhite) {
        if (activity != null) {
            setStatusBarColor(activity.getWindow(), isWhite ? WHITE : BLACK);
        }
    }

    public static void setStatusBarColor(Window window, int state) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (state == BLACK) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }
}
