/*
 * Tracks whether the navigation bar is shown and how tall it is, in static fields that the single
 * shared instance fills. The constructor asks the window manager service, by reflection, whether a
 * navigation bar exists. Only if one does, it watches the navigation_gesture_on secure setting.
 * Each change to that setting refreshes navBarOn and then notifies the registered listeners on the
 * heavy worker thread from DeviceConfig.
 */
package app.mirafen.util;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import vivo.util.VLog;

public class NavBarManager2 {
    public static final String TAG = "MiraFen.NavBarManager";
    public static NavBarManager2 instance;
    public static int navBarHeight = -1;
    public static boolean navBarOn;
    public Context context;
    public ContentObserver observer;
    public List<NavBarListener> listeners = new ArrayList<>();
    public final Uri navGestureUri = Settings.Secure.getUriFor("navigation_gesture_on");

    /**
     * Double-checked creation: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static NavBarManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (NavBarManager2.class) {
                if (instance == null) {
                    instance = new NavBarManager2(context);
                }
            }
        }
        return instance;
    }

    public NavBarManager2(Context aContext) {
        // The observer's handler runs on the shared heavy worker looper, creating that thread if
        // needed, so onChange and every listener callback run off the main thread.
        this.observer = new ContentObserver(new NavBarHandler(DeviceConfig.hThread == null ? DeviceConfig.getHeavyWorkerHandler().getLooper() : DeviceConfig.hThread.getLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                DebugLog.debug(NavBarManager2.TAG, "onChange, selfChange = " + selfChange);
                updateNavBarState();
                if (NavBarManager2.this.listeners.size() > 0) {
                    for (NavBarListener listener : NavBarManager2.this.listeners) {
                        if (listener != null) {
                            listener.onChanged();
                        }
                    }
                }
            }
        };
        // An Activity is swapped for its application context because this singleton outlives any
        // one Activity.
        Context applicationContext = aContext;
        if (applicationContext instanceof Activity) {
            applicationContext = applicationContext.getApplicationContext();
        }
        this.context = applicationContext;
        boolean hasNavigationBar = false;
        try {
            Object windowManagerService = Class.forName("android.view.WindowManagerGlobal").getDeclaredMethod("getWindowManagerService", new Class[0]).invoke(null, new Object[0]);
            Class<?> windowManagerServiceClass = Class.forName("android.view.IWindowManager");
            int sdkInt = Build.VERSION.SDK_INT;
            DebugLog.debug(TAG, "sdkInt: " + sdkInt);
            // From API 29, hasNavigationBar takes a display id, and 0 asks about the default
            // display; older releases use the no-argument form. Any reflection failure leaves
            // hasNavigationBar false.
            if (sdkInt > 28) {
                DebugLog.debug(TAG, "displayId: " + ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getDisplayId());
                hasNavigationBar = ((Boolean) windowManagerServiceClass.getDeclaredMethod("hasNavigationBar", Integer.TYPE).invoke(windowManagerService, Integer.valueOf(0))).booleanValue();
            } else {
                hasNavigationBar = ((Boolean) windowManagerServiceClass.getDeclaredMethod("hasNavigationBar", new Class[0]).invoke(windowManagerService, new Object[0])).booleanValue();
            }
        } catch (Exception e) {
            VLog.e(TAG, "get windowManagerService failed", e);
        }
        // Without a navigation bar, no observer is registered here, so navBarOn stays false and
        // the listeners are not called.
        if (hasNavigationBar) {
            this.context.getContentResolver().registerContentObserver(this.navGestureUri, true, this.observer);
            updateNavBarState();
        } else {
            DebugLog.debug(TAG, "mSupportNavBar is false ! ");
            navBarOn = false;
        }
        int navBarHeightResId = 0;
        // The height comes from the framework dimen navigation_bar_height. It is 0 when that
        // resource is missing or the device has a permanent menu key, and it is computed even when
        // no navigation bar was found.
        boolean hasPermanentMenuKey = ViewConfiguration.get(this.context).hasPermanentMenuKey();
        int navHeightResId = this.context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (navHeightResId > 0 && !hasPermanentMenuKey) {
            navBarHeightResId = navHeightResId;
        }
        if (navBarHeightResId > 0) {
            navBarHeight = this.context.getResources().getDimensionPixelSize(navBarHeightResId);
        } else {
            navBarHeight = 0;
        }
        DebugLog.debug(TAG, "init, mNavBarOn = " + navBarOn + "; mNavBarHeight = " + navBarHeight);
    }

    public void updateNavBarState() {
        // A setting of 0, or an absent setting, means gestures are off and the bar is shown; any
        // other value counts as the bar being hidden.
        int navGesture = Settings.Secure.getInt(this.context.getContentResolver(), "navigation_gesture_on", 0);
        navBarOn = navGesture == 0;
        DebugLog.debug(TAG, "updateVirKeyOnOff, mNavBarOn = " + navBarOn);
    }

    public static class NavBarHandler extends Handler {
        public NavBarHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Called on the worker thread after navBarOn has been refreshed.
     */
    public interface NavBarListener {
        void onChanged();
    }
}
