/*
 * Sets status and navigation bar colors and light or dark bar icons for windows and bottom sheets.
 * avoidAdapterBar is the entry point: it sets layout flags, then colors, then icon flags. The
 * other methods change the icon flags directly, either with setSystemUiVisibility bit masks or, on
 * API 30 and later, through the insets controller.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.torviria.core.utils.VThemeIconUtils;

import app.format.ColorUtils;

public abstract class WindowAdapterUtils {
    public static void avoidAdapterBar(Window window, Context context) {
        avoidAdapterBar(window, context, true);
    }

    public static void avoidAdapterBar(Window window, Context context, boolean z) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // 1280 combines View's LAYOUT_STABLE and LAYOUT_FULLSCREEN flags, and 512 is
        // LAYOUT_HIDE_NAVIGATION, so content is laid out behind the bars.
        decorView.setSystemUiVisibility(1280);
        if (z) {
            decorView.setSystemUiVisibility(512);
        }
        adapterWindowBarBackgroundColor(window, context, z);
        adapterWindowBarIconColor(window);
    }

    public static void adapterConfigurationChangeNaviBar(Window window, boolean z) {
        if (ThemeUtils.isNightMode()) {
            // -8209 is ~8208, and 8208 is 8192 | 16, which are View's light status bar and light
            // navigation bar flags. Night mode clears both, giving light icons.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & -8209);
        } else if (!z) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 8208);
        } else {
            // With z true, the light status bar bit is cleared and the light navigation bar bit is
            // set; for example, 8208 becomes (8208 & ~8192) | 16 = 16.
            window.getDecorView().setSystemUiVisibility((window.getDecorView().getSystemUiVisibility() & -8193) | 16);
        }
    }

    public static void adapterWindowBarBackgroundColor(Window window, Context context, boolean z) {
        if (window == null || context == null) {
            return;
        }
        if (AndroidFeatureAdapterUtils.isAndroidVorLater() && Build.VERSION.SDK_INT >= 29) {
            // setNavigationBarContrastEnforced exists only from API 29, so the SDK check sits
            // alongside the feature check.
            window.setNavigationBarContrastEnforced(false);
        }
        if (MaterialYouUtils.isMaterialYouEnable(context)) {
            window.setStatusBarColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.material_theme_bg));
            window.setNavigationBarColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.material_theme_bg));
            return;
        }
        // 0 is a fully transparent color, and the navigation bar gets it too only when z is true.
        window.setStatusBarColor(0);
        if (z) {
            window.setNavigationBarColor(0);
        } else if (ThemeUtils.getNightMode() == 32) {
            window.setNavigationBarColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.light_status_barcolor));
        } else {
            window.setNavigationBarColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.night_status_barcolor));
        }
    }

    public static void adapterWindowBarIconColor(Window window) {
        if (window == null) {
            return;
        }
        if (ThemeUtils.isNightMode()) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & -8209);
        } else {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 8208);
        }
    }

    public static void changeNavigationAndStatusBarColor(Window window, Context context, boolean z) {
        ThemeLog.d("WindowAdapterUtils", "changeNavigationAndStatusBarColor");
        if (ThemeUtils.isNightMode()) {
            // In night mode only the 8192 bit is cleared, so the 16 bit keeps its current value,
            // unlike in adapterConfigurationChangeNaviBar.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & -8193);
        } else if (!z) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 8208);
        } else {
            window.getDecorView().setSystemUiVisibility((window.getDecorView().getSystemUiVisibility() & -8193) | 16);
        }
    }

    public static void setLightNavigationBar(com.torviria.widget.sheet.BottomSheetDialog bottomSheetDialog, Context context) {
        if (bottomSheetDialog == null || bottomSheetDialog.getWindow() == null) {
            return;
        }
        Window win = bottomSheetDialog.getWindow();
        if (Build.VERSION.SDK_INT >= 30) {
            // 24 is APPEARANCE_LIGHT_STATUS_BARS | APPEARANCE_LIGHT_NAVIGATION_BARS, used as the
            // mask so both bits change, and night mode sets them to 0. Below API 30 nothing is
            // changed.
            win.getInsetsController().setSystemBarsAppearance(VThemeIconUtils.isNightMode(context) ? 0 : 24, 24);
        }
    }
}
