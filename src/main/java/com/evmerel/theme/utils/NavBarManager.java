/*
 * Reads navigation bar and gesture bar state from secure settings, framework resources and window
 * manager APIs reached through reflection, and caches it in static fields shared by every
 * instance. The constructor keeps the application context, creates a NavGestureObserver on the
 * main-thread handler and runs init. init registers that observer for navigation_gesture_on,
 * detects nav bar support, then fills the on/off flags and heights. The getters return the
 * statics, so whichever instance ran init last decides what all instances see. destroy unregisters
 * the observer and clears the context, after which the init methods change nothing.
 */
package com.evmerel.theme.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewConfiguration;

import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.base.R;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class NavBarManager {
    public Callback2 listener;
    public Context mContext;
    public NavGestureObserver mSettingsObserver;
    public final Uri navGestureUri = Settings.Secure.getUriFor("navigation_gesture_on");
    public static boolean supportNavBar = false;
    public static boolean navBarOn = false;
    public static int navbarHeight = -1;
    public static boolean gestureBarOn = false;
    /**
     * Stays -1 until a gesture bar is found; init does not reset it when the bar is off, so an
     * earlier height can remain.
     */
    public static int gestureBarHeight = -1;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Lazily filled cache; -1 means not yet loaded.
     */
    public static int defaultMarginBottom = -1;
    public Runnable pendingTask;

    public NavBarManager(Context context) {
        this.mContext = context.getApplicationContext();
        this.mSettingsObserver = new NavGestureObserver(mainHandler, this);
        init();
    }

    // Asks the window manager service via reflection whether the device has a navigation bar
    public static boolean isNavBarSupported(Context context) {
        // Any missing class or method, or a null result, returns false. Any exception is logged
        // and also yields false, so callers never see a throw.
        try {
            Class cls = ReflectionUnit.maybeForName("android.view.WindowManagerGlobal");
            if (cls == null) {
                return false;
            }
            Class cls2 = ReflectionUnit.maybeForName("android.view.IWindowManager");
            if (cls2 == null) {
                return false;
            }
            Method methodMaybeGetMethod = ReflectionUnit.maybeGetMethod(cls, "getWindowManagerService");
            if (methodMaybeGetMethod == null) {
                return false;
            }
            // A null receiver invokes getWindowManagerService as a static method; the returned
            // service object becomes the receiver for hasNavigationBar below.
            Object objInvoke = ReflectionUnit.invoke(methodMaybeGetMethod, null, new Object[0]);
            if (objInvoke == null) {
                return false;
            }
            Method methodMaybeGetMethod2 = ReflectionUnit.maybeGetMethod(cls2, "hasNavigationBar", null);
            Object[] objArr;
            if (methodMaybeGetMethod2 == null) {
                // Fall back to the per-display variant
                objArr = new Object[]{Integer.valueOf(FocusScreenUtils.getFocusScreenId(context))};
                methodMaybeGetMethod2 = ReflectionUnit.maybeGetMethod(cls2, "hasNavigationBar", new Class[]{Integer.TYPE});
            } else {
                objArr = null;
            }
            // objArr is null for the no-argument variant and holds the focus screen id for the int
            // variant.
            Object objInvoke2 = methodMaybeGetMethod2 != null ? ReflectionUnit.invoke(methodMaybeGetMethod2, objInvoke, objArr) : null;
            if (objInvoke2 != null) {
                return ((Boolean) objInvoke2).booleanValue();
            }
            return false;
        } catch (Exception e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("error! when check if support navigation bar,e="),
                    "NavBarManager");
            return false;
        }
    }

    public static int getDefaultMarginBottom(Context context) {
        // Loaded once from the navigation_bar_margin_bottom dimension; a null context on the first
        // call leaves the cache at -1 and returns -1.
        if (defaultMarginBottom == -1 && context != null) {
            defaultMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.navigation_bar_margin_bottom);
        }
        return defaultMarginBottom;
    }

    public static int getLauncherTaskbarHeight(Context context) {
        int iA;
        try {
            // Settings.System.getInt without a default throws when the key is absent, which lands
            // in the fallback to the margin_48 dimension.
            iA = Settings.System.getInt(context.getApplicationContext().getContentResolver(), "pref_task_bar_height");
        } catch (Exception unused) {
            iA = context.getResources().getDimensionPixelOffset(R.dimen.margin_48);
        }
        PluginUtils.appendIntAndDebug("getLauncherTaskbarHeight : value =", iA, "NavBarManager");
        return iA;
    }

    public final boolean getLauncherTaskBarShow() {
        Context context = mContext;
        // Only asks the static variant when ContextUtils2 judges the stored context valid;
        // otherwise the task bar counts as hidden.
        if (ContextUtils2.isContextValid(context)) {
            return getLauncherTaskBarShow(mContext);
        }
        return false;
    }

    public static boolean getLauncherTaskBarShow(Context context) {
        boolean z = false;
        try {
            ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
            int secureInt = Settings.System.getInt(contentResolver, "pref_task_bar_show_for_others");
            // Only a stored value of exactly 1 counts as shown; a missing key throws, is logged,
            // and leaves the result false.
            z = secureInt == 1;
        } catch (Exception e) {
            LogHelper.logLocalizedError(e, new StringBuilder("getLauncherTaskBarShow exception :: "), "NavBarManager");
        }
        return z;
    }

    public static int getNaviGestureBarHeight(Context context) {
        int iIntValue = 0;
        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            // The Context is passed to getGestureBarHeight on the device class; each listed
            // reflection failure is logged and leaves the height at 0.
            iIntValue = ((Integer) cls.getDeclaredMethod("getGestureBarHeight", Context.class).invoke(cls, context)).intValue();
        } catch (ClassNotFoundException unused) {
            ThemeLog.e("NavBarManager", "get naviGestureBarHeight class not found!");
        } catch (NoSuchMethodException unused2) {
            ThemeLog.e("NavBarManager", "get naviGestureBarHeight method not found!");
        } catch (InvocationTargetException unused3) {
            ThemeLog.e("NavBarManager", "get naviGestureBarHeight InvocationTargetException!");
        } catch (IllegalAccessException unused4) {
            ThemeLog.e("NavBarManager", "get naviGestureBarHeight illegal access!");
        }
        return iIntValue;
    }

    public static boolean hasNaviGestureBar(Context context) {
        // Requires nav bar support first, then checks that navigation_gesture_on equals 3; an
        // unset key reads as 0 and so returns false.
        if (!isNavBarSupported(context)) {
            return false;
        }
        if (context == null) {
            return false;
        }
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) == 3;
    }

    public final void addListener(Callback2 callback2) {
        this.listener = callback2;
    }

    public final void againInitNavBarHeight() {
        initNavBarHeight();
    }

    public final void destroy() {
        if (this.mContext != null) {
            // Unregisters before clearing the context, because the resolver is reached through it;
            // once mContext is null, init, initNavBarHeight and updateNavBarOnOff return without
            // doing anything.
            this.mContext.getContentResolver().unregisterContentObserver(this.mSettingsObserver);
            this.mContext = null;
        }
        this.mSettingsObserver = null;
        this.listener = null;
        ThreadManager.getInstance().remove(this.pendingTask);
    }

    public final int getGestureBarHeight() {
        return gestureBarHeight;
    }

    public final boolean getGestureBarOn() {
        return gestureBarOn;
    }

    public final boolean getNavBarOn() {
        return navBarOn;
    }

    public final int getNavbarHeight() {
        return navbarHeight;
    }

    public void init() {
        if (this.mContext == null) {
            return;
        }
        // If registration or the reflective check throws, the error is logged and supportNavBar
        // keeps its previous static value, which is false on first use.
        try {
            this.mContext.getContentResolver().registerContentObserver(this.navGestureUri, true, this.mSettingsObserver);
            supportNavBar = isNavBarSupported(this.mContext);
        } catch (Exception e) {
            ThemeLog.e("NavBarManager", "get windowManagerService failed", e);
        }
        if (supportNavBar) {
            updateNavBarOnOff();
        } else {
            navBarOn = false;
        }
        // The height is filled even when the bar is off, so navbarHeight and navBarOn must be read
        // together.
        initNavBarHeight();
        if (hasNaviGestureBar(this.mContext)) {
            gestureBarHeight = getNaviGestureBarHeight(this.mContext);
            gestureBarOn = true;
        } else {
            gestureBarOn = false;
        }
        ThemeLog.nof("NavBarManager", "init, mSupportNavBar = " + supportNavBar + "; mNavBarOn = " + navBarOn + "; mNavBarHeight = " + navbarHeight + "; mGestureBarOn = " + gestureBarOn + "; mGestureHeight = " + gestureBarHeight);
    }

    public void initNavBarHeight() {
        if (this.mContext == null) {
            return;
        }
        boolean zHasPermanentMenuKey = ViewConfiguration.get(this.mContext).hasPermanentMenuKey();
        int identifier = this.mContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // A device with a permanent menu key, or a framework without the navigation_bar_height
        // dimension (identifier 0), gets height 0.
        if (identifier > 0 && !zHasPermanentMenuKey) {
            navbarHeight = this.mContext.getResources().getDimensionPixelSize(identifier);
        } else {
            navbarHeight = 0;
        }
    }

    public final void updateNavBarOnOff() {
        if (this.mContext == null) {
            return;
        }
        int i = Settings.Secure.getInt(this.mContext.getContentResolver(), "navigation_gesture_on", 0);
        // The bar counts as on only when the setting is 0 or absent, because 0 is the default
        // passed. Any other value, such as the 3 checked by hasNaviGestureBar, turns it off.
        navBarOn = i == 0;
        androidx.profileinstaller.c_2.v(new StringBuilder("updateVirKeyOnOff, mNavBarOn = "), navBarOn, "NavBarManager");
    }
}
