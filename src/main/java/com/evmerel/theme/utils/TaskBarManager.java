/*
 * Tracks the launcher taskbar setting on foldable devices and adjusts window and view layout
 * around the navigation bar. On foldables, an instance registers a content observer on the
 * pref_task_bar_show_for_others system setting, and updateLauncherTaskBarShow copies that setting
 * into the static taskBarShow flag; onDestroy undoes the registration. The static helpers read
 * Secure navigation settings and reach Window and Settings methods by reflection.
 * updateNavigationBarInAndroidV lets content extend under the navigation bar, restoreNavBar
 * reverses it, and updateRootViewBottomMarginForFold reserves bottom space for the taskbar.
 * Support for the sliding-up navigation style is cached in supportUpSliderState, which
 * restoreNavBar reads directly, so isSupportUpSliderNavBar must run first.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

import com.evmerel.theme.base.R;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.torviria.core.utils.VViewUtils;

import java.lang.reflect.Method;

public final class TaskBarManager {

    private static final String TAG = "PrefTaskBarManager";
    /**
     * Main-looper handler shared by all instances, on which the settings observer is delivered.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context context;
    public ThemeContentObserver settingsObserver;
    public Runnable updateRunnable;

    public TaskBarStateListener callback;
    /**
     * Static, so every isTaskBarShow call returns the last update made by any instance; the flag
     * is false until the first successful read.
     */
    public static boolean taskBarShow = false;

    // Cached FtFeature support flag: -1 not queried yet, 1 supported, 0 not supported
    public static int supportUpSliderState = -1;
    /**
     * Volatile so that threads reading it outside the lock in getHomeIndicatorStateMethod see the
     * fully assigned reference.
     */
    public static volatile Method homeIndicatorStateMethod = null;

    public boolean isTaskBarShow() {
        return taskBarShow;
    }

    /**
     * Unregisters only when a context was kept, which happens only on foldables; nulling the
     * context turns later updateLauncherTaskBarShow calls into no-ops.
     */
    public void onDestroy() {
        if (this.context != null) {
            this.context.getContentResolver().unregisterContentObserver(this.settingsObserver);
            this.context = null;
        }
        this.settingsObserver = null;
        this.callback = null;
        ThreadManager.getInstance().remove(this.updateRunnable);
    }

    public void setCallback(TaskBarStateListener callback) {
        // On devices that are not foldable, the listener is ignored and callback stays null.
        if (DeviceTypeUtils.getInstance().isFold()) {
            this.callback = callback;
        }
    }

    public void updateLauncherTaskBarShow() {
        if (this.context == null) {
            return;
        }
        boolean z = false;
        try {
            // getInt without a default throws when the setting is absent; that case and any other
            // failure are logged and leave the flag false. Only the value 1 counts as shown.
            if (Settings.System.getInt(context.getContentResolver(), "pref_task_bar_show_for_others") == 1) {
                z = true;
            }
        } catch (Exception e) {
            ThemeLog.nof(TAG, "getLauncherTaskBarShow  err: " + e.getMessage());
        }
        taskBarShow = z;
    }

    public void updateRootViewBottomMarginForFold(Activity activity, final ViewGroup rootView, final boolean isParent) {
        boolean isPrefTaskBarOn;
        boolean isCurUpSlide;
        if (!DeviceTypeUtils.getInstance().isFold() || rootView == null) {
            return;
        }
        // The bottom padding (when isParent is true) or margin (when false) is first reset to 0,
        // so a previously applied value never survives.
        if (isParent) {
            VViewUtils.setPaddingBottom(rootView, 0);
        } else {
            VViewUtils.setMarginBottom(rootView, 0);
        }
        // Sliding-up mode requires both device support and a navigation_gesture_on value of 1 or
        // 2.
        if (!isSupportUpSliderNavBar(activity) || !isNeedUpdateNavigationBarStyle(activity)) {
            isCurUpSlide = false;
        } else {
            isCurUpSlide = true;
        }
        isPrefTaskBarOn = NavBarManager.getLauncherTaskBarShow(activity);
        ThemeLog.d(TAG, "updateRootViewBottomMarginForFold : isCurUpSlide =" + isCurUpSlide + " isPrefTaskBarOn= " + isPrefTaskBarOn);
        // The reserved height is the launcher-reported taskbar height, or the margin_48 dimension
        // when that height is 0. For example, if margin_48 resolves to 144 pixels, a reported
        // height of 0 gives 144.
        final int defaultPadding = NavBarManager.getLauncherTaskbarHeight(activity) != 0
                ? NavBarManager.getLauncherTaskbarHeight(activity)
                : activity.getResources().getDimensionPixelOffset(R.dimen.margin_48);
        // Only the combination of sliding-up mode with the taskbar on reaches the else branch,
        // which reserves the height unconditionally. Every other case reserves it only when the
        // taskbar or the navigation bar is on, and otherwise leaves 0.
        if (!isCurUpSlide || !isPrefTaskBarOn) {
            // A short-lived NavBarManager is created to query getNavBarOn and is destroyed in the
            // finally block whatever happens.
            final NavBarManager navBarManager = new NavBarManager(activity);
            try {
                if (!activity.isFinishing()) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        isNotInNavBarImmerStyle(window);
                    }
                }
                if (isPrefTaskBarOn || navBarManager.getNavBarOn()) {
                    if (isParent) {
                        VViewUtils.setPaddingBottom(rootView, defaultPadding);
                    } else {
                        VViewUtils.setMarginBottom(rootView, defaultPadding);
                    }
                } else if (isParent) {
                    VViewUtils.setPaddingBottom(rootView, 0);
                } else {
                    VViewUtils.setMarginBottom(rootView, 0);
                }
            } catch (Exception e2) {
                ThemeLog.e(TAG, "updateRootViewBottomMarginForFold exception: " + e2.getMessage());
            } finally {
                navBarManager.destroy();
            }
        } else {
            if (isParent) {
                VViewUtils.setPaddingBottom(rootView, defaultPadding);
            } else {
                VViewUtils.setMarginBottom(rootView, defaultPadding);
            }
        }
    }

    public TaskBarManager(Context context) {
        // The URI is resolved on every device, but the observer is registered only on foldables,
        // and through the application context rather than the caller's context.
        Uri contentUri = Settings.System.getUriFor("pref_task_bar_show_for_others");
        if (DeviceTypeUtils.getInstance().isFold()) {
            this.context = context.getApplicationContext();
            this.settingsObserver = new ThemeContentObserver(mainHandler, this);
            if (this.context != null) {
                try {
                    this.context.getContentResolver().registerContentObserver(contentUri, false, this.settingsObserver);
                } catch (Exception e) {
                    ThemeLog.e(TAG, " init failed", e);
                }
            }
        }
    }

    /**
     * Double-checked lazy reflective lookup of Window.setHomeIndicatorState(int). On failure it
     * returns null and leaves the field null, so the next call tries the lookup again.
     */
    public static Method getHomeIndicatorStateMethod() {
        if (homeIndicatorStateMethod == null) {
            try {
                synchronized (TaskBarManager.class) {
                    if (homeIndicatorStateMethod == null) {
                        homeIndicatorStateMethod = Class.forName("android.view.Window").getDeclaredMethod("setHomeIndicatorState", Integer.TYPE);
                    }
                }

            } catch (Exception e) {
                ThemeLog.e(TAG, e.getMessage());
                return null;
            }
        }
        return homeIndicatorStateMethod;
    }

    /**
     * Keeps the view's bottom padding at ownHeight plus the navigation bar's inset, updated on
     * every insets change.
     */
    public static void adapterNavigationBarWithOwnHeight(View view, final int ownHeight) {
        if (view == null) {
            return;
        }
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // For example, ownHeight 56 with a navigation bar inset of 48 gives a bottom
                // padding of 104; the view's earlier bottom padding is replaced, not added to.
                int navBarBottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), ownHeight + navBarBottom);
                return insets;
            }
        });
        // Requests a fresh insets pass so the padding is applied without waiting for the next
        // layout change.
        view.requestApplyInsets();
    }

    /**
     * Calls decorFitsSystemWindows reflectively on the window's runtime class. Any failure,
     * including a null window, is reported as true, which makes restoreNavBar skip its
     * setDecorFitsSystemWindows(true) call.
     */
    public static boolean isDecorFitsSystemWindows(Window window) {
        try {
            Class<?> clazz = window.getClass();
            Method method = clazz.getMethod("decorFitsSystemWindows");
            method.setAccessible(true);
            boolean result = (boolean) method.invoke(window);
            ThemeLog.i(TAG, "windowDecorFitsSystemWindows result =" + result);
            return result;
        } catch (Exception e) {
            ThemeLog.e(TAG, "windowDecorFitsSystemWindows error ", e);
            return true;
        }
    }

    /**
     * True for navigation_gesture_on values 1 or 2; a missing setting reads as 0 and gives false.
     */
    public static boolean isNeedUpdateNavigationBarStyle(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) == 2
                || Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) == 1;
    }

    /**
     * Returns true when SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION is not set; a null window or any
     * exception also gives true.
     */
    public static boolean isNotInNavBarImmerStyle(Window window) {
        boolean z = false;
        try {
            if (window != null) {
                z = (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("hasSetSystemUiFlagLaytoutHideNavigation err ,", e, TAG);
        }
        return !z;
    }

    public static boolean isSupportUpSliderNavBar(Context context) {
        boolean isSupportUpSliderNavBar = false;
        // The feature query runs only while the cache is -1. A failed reflective read caches 0,
        // which disables the feature for the rest of the process.
        if (supportUpSliderState < 0) {
            try {
                isSupportUpSliderNavBar = (boolean) ReflectionUnit.getStaticValue("android.util.FtFeature", "isFeatureSupport", "vivo.software.immersive.v2");
                ThemeLog.d(TAG, "isSupportUpSliderNavBar : isSupportUpSliderNavBar =" + isSupportUpSliderNavBar);
                supportUpSliderState = isSupportUpSliderNavBar ? 1 : 0;
            } catch (Exception e) {
                androidx.compose.material.ripple.n_2.w("isSupportUpSliderNavBar : e = ", e, TAG);
                supportUpSliderState = 0;
            }

        }
        if (supportUpSliderState != 1) {
            return false;
        }
        int navIconType = -1;
        try {
            // Without a default, an absent setting throws; the value then stays -1 and, like 12,
            // makes the method return false.
            navIconType = Settings.Secure.getInt(context.getContentResolver(), "navigation_home_indicator_icon_style");
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("isSupportUpSliderNavBar : e = ", e, TAG);
        }
        if (navIconType == -1 || navIconType == 12) {
            return false;
        }
        // The same variable is reused for a second setting, navigation_bottom_gesture_insets,
        // which must be exactly 1.
        navIconType = -1;
        try {
            navIconType = Settings.Secure.getInt(context.getContentResolver(), "navigation_bottom_gesture_insets");
        } catch (Exception e2) {
            androidx.compose.material.ripple.n_2.w("isSupportUpSliderNavBar : e = ", e2, TAG);
        }
        if (navIconType != 1) {
            return false;
        }
        // Reaching this point already means the cache is 1 and the inset setting is 1, so the
        // method returns true.
        if (supportUpSliderState == 1 && navIconType == 1 && navIconType != 12) {
            isSupportUpSliderNavBar = true;
        }
        return isSupportUpSliderNavBar;
    }

    public static boolean isThreeKeyNavBarStyle(Context context) {
        // True only when navigation_gesture_on is 0, which is also what a missing setting reads
        // as.
        int type = Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0);
        return type == 0;
    }

    public static void restoreNavBar(Activity curActivity) {
        restoreNavBar(curActivity, false, 0);
    }

    public static void restoreNavBar(Activity curActivity, boolean isUseCustomColor, int curNavbarColor) {
        // Acts only when all of these hold: the activity is alive with a visible decor view, the
        // release is Android 15 or later, the cached feature flag is 1, and navigation_gesture_on
        // is 0.
        boolean isShow = curActivity != null && !curActivity.isFinishing()
                && curActivity.getWindow().getDecorView().getWindowVisibility() == View.VISIBLE;
        if (DeviceUtils2.isAndroidVorLater() && isShow && supportUpSliderState == 1 && isThreeKeyNavBarStyle(curActivity)) {
            try {
                Window window = curActivity.getWindow();
                // Undoes updateNavigationBarInAndroidV step by step: navigation bars return to the
                // fit-insets types, the hide-navigation layout flag is cleared, decor fitting is
                // turned back on, and the bar gets a colour and enforced contrast.
                window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes() | WindowInsets.Type.navigationBars());
                int oldSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
                if ((oldSystemUiVisibility & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) {
                    // -513 is ~512, so the AND clears only bit 512,
                    // SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION, and keeps every other flag.
                    window.getDecorView().setSystemUiVisibility(oldSystemUiVisibility & -513);
                }
                if (!isDecorFitsSystemWindows(window)) {
                    window.setDecorFitsSystemWindows(true);
                }
                if(isUseCustomColor){
                    window.setNavigationBarColor(curNavbarColor);
                }else{
                    String defaultColor = getNavigationColorDefault(curActivity);
                    ThemeLog.d(TAG, "restoreNavBar defaultColor " + defaultColor);
                    // Color.parseColor throws on a malformed settings string; the catch below logs
                    // it, and the contrast step after it is skipped.
                    window.setNavigationBarColor(Color.parseColor(defaultColor));
                }
                window.setNavigationBarContrastEnforced(true);
            } catch (Exception e) {
                androidx.compose.material.ripple.n_2.w("restoreNavBar err :", e, TAG);
            }
        }
    }

    public static void setHomeIndicatorState(Window window, int state) {
        try {
            Method method = TaskBarManager.getHomeIndicatorStateMethod();
            if (method != null) {
                method.invoke(window, state);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
    }

    public static void setNavigationBarBgColorTransparent(Activity activity) {
        // Its only action, on API 29 and later, is calling
        // DisplayCompatUtils.disableNavigationBarContrast; no colour is set here.
        if (DeviceUtils2.isAndroidVorLater() && activity != null && isSupportUpSliderNavBar(activity)
                && isNeedUpdateNavigationBarStyle(activity)) {
            if (activity != null && !activity.isFinishing()) {
                try {
                    Window window = activity.getWindow();
                    if (Build.VERSION.SDK_INT >= 29 && window != null) {
                        com.evmerel.theme.apply.tryuse.DisplayCompatUtils.disableNavigationBarContrast(window);
                    }
                } catch (Exception e) {
                    androidx.compose.material.ripple.n_2.w("setNavigationBarBgColorTransparent err :", e, TAG);
                }
            }
        }
    }

    public static void updateHomeIndicatorState(Activity activity, boolean enable) {
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }
        Window window = activity.getWindow();
        updateHomeIndicatorState(activity, enable, window);
    }

    public static void updateHomeIndicatorState(Context context, boolean enable, Window window) {
        if (window == null) {
            return;
        }
        // Passes state 1 for enable and 0 otherwise, but only when the gesture setting is 1 or 2
        // on Android 15 or later; in any other case the window is left untouched.
        if (isNeedUpdateNavigationBarStyle(context)
                && DeviceUtils2.isAndroidVorLater()) {
            if (enable) {
                setHomeIndicatorState(window, 1);
            } else {
                setHomeIndicatorState(window, 0);
            }
        }
    }

    public static void updateNavigationBarInAndroidV(Activity activity) {
        if (DeviceUtils2.isAndroidVorLater() && isSupportUpSliderNavBar(activity)) {
            if (isNeedUpdateNavigationBarStyle(activity)) {
                if (activity != null && !activity.isFinishing()) {
                    try {
                        Window window = activity.getWindow();
                        // Removing navigation bars from the fit-insets types, setting the
                        // hide-navigation layout flag and making the bar transparent together let
                        // content draw under the navigation bar; restoreNavBar reverses all three.
                        window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes() & (~WindowInsets.Type.navigationBars()));
                        int oldSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
                        window.getDecorView().setSystemUiVisibility(oldSystemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                        window.setNavigationBarColor(Color.TRANSPARENT);
                    } catch (Exception e) {
                        androidx.compose.material.ripple.n_2.w("updateNavigationBarInAndroidV err :", e, TAG);
                    }
                }
            }
        }
    }

    public static String getNavigationColorDefault(Context context) {
        String color = "#fff5f5f5";
        try {
            Class<?> clazz = Class.forName("android.provider.Settings$Secure");
            Method method = clazz.getMethod("getStringForUser", ContentResolver.class, String.class, Integer.TYPE);
            // The per-user Secure getter is reached reflectively and its string is returned
            // unvalidated, so restoreNavBar's parseColor must cope with whatever is stored; a null
            // or empty result keeps the fallback colour.
            String c = (String) method.invoke(null, context.getContentResolver(), "navigation_color", -2);
            ThemeLog.e(TAG, "getNavigationColorDefault color " + c);
            if (!TextUtils.isEmpty(c)) {
                color = c;
            }
            return color;
        } catch (Exception e) {
            ThemeLog.e(TAG, "getNavigationColorDefault error ", e);
            return "#fff5f5f5";
        }

    }
}
