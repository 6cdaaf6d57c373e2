/*
 * Tracks whether the navigation bar or gesture bar is shown and how tall each is, so layouts can
 * leave room at the bottom. The state lives in static fields, so all instances share it and the
 * latest init or change overwrites it. The constructor keeps the application context, builds the
 * observer on a main-thread handler and calls init, which registers the observer on a secure
 * setting and reads support, on/off state and heights. When that setting changes, the observer
 * posts a work-thread task that rereads the on/off state and calls the listener. The last posted
 * task is kept so destroy can remove it when it unregisters.
 */
package com.evmerel.theme.diy.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewConfiguration;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;

import java.lang.ref.WeakReference;

public class NavBarManager {
    private final String TAG = "NavBarManager";
    /**
     * -1 until initNavBarHeight runs, then a pixel height or 0.
     */
    private static int mNavBarHeight = -1;
    private static boolean mNavBarOn = false;
    private static boolean mSupportNavBar = false;
    // 关闭导航手势栏
    private final int NAVIGATION_GESTURE_OFF = 0;
    private final String NAVIGATION_GESTURE = "navigation_gesture_on";

    /**
     * Stays -1 until init finds a gesture bar; later inits without one keep the old value.
     */
    private static int mGestureHeight = -1;
    private static boolean mGestureBarOn = false;
    private final Uri uri =
            Settings.Secure.getUriFor(NAVIGATION_GESTURE);
    /**
     * Observer callbacks are delivered through this handler, so onChange runs on the main thread.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mAppContext;
    public ContentObserver mNavBarObserver;
    private Runnable runnable; // 最近投递的任务，销毁时移除

    public NavBarManager(Context context) {
        this.mAppContext = context.getApplicationContext();
        // Built before init because init registers it.
        mNavBarObserver = new NaviBarContentObserver(mMainHandler,this);
        init();
    }

    public static class NaviBarContentObserver extends ContentObserver {
        /**
         * A weak reference, so the registered observer does not keep the manager alive.
         */
        WeakReference<NavBarManager> navBarManagerRef;
        public NaviBarContentObserver(Handler handler,NavBarManager managerRef) {
            super(handler);
            navBarManagerRef = new WeakReference<>(managerRef);
        }

        public NavBarManager getNavBarManager() {
            return navBarManagerRef != null ? navBarManagerRef.get(): null;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The manager is looked up when the task runs, so one collected in the meantime is
            // skipped.
            Runnable runCallBack = () -> {
                NavBarManager navBarManager = getNavBarManager();
                if (navBarManager != null) {
                    navBarManager.updateNavBarOnOff();
                    if (navBarManager.getNavBarManagerListener(navBarManager) != null) {
                        navBarManager.getNavBarManagerListener(navBarManager).callback();
                    }
                }
            };
            ThreadManager.getInstance().postRunnableToWorkThread(runCallBack);
            if (getNavBarManager() != null) {
                // Only the most recent task is stored; a task posted earlier and not yet run is no
                // longer tracked.
                getNavBarManager().setPendingRunnable(getNavBarManager(),runCallBack);
            }
        }
    }

    public static NavBarManagerListener getNavBarManagerListener(NavBarManager ref) {
        return ref.mNavBarManagerListener;
    }

    public static void setPendingRunnable(NavBarManager ref,Runnable runCallBack) {
        ref.runnable = runCallBack;
    }

    public void init() {
        if (mAppContext == null) {
            return;
        }

        try {
            // notifyForDescendants is true. If registration throws, the support check after it is
            // skipped and mSupportNavBar keeps its earlier static value.
            mAppContext.getContentResolver().registerContentObserver(uri, true, mNavBarObserver);
            mSupportNavBar = ThemeUtils.isSupportNavigationBar();//更新支持导航栏
        } catch (Exception e) {
            ThemeLog.e(TAG, "get windowManagerService failed", e);
        }

        if (mSupportNavBar) {
            updateNavBarOnOff();
        } else {
            // Without nav bar support the bar is treated as off whatever the setting holds.
            mNavBarOn = false;
        }

        initNavBarHeight();

        if (ThemeUtils.hasNaviGestureBar(mAppContext)) {
            mGestureHeight = ThemeUtils.getNaviGestureBarHeight(mAppContext);
            mGestureBarOn = true;
        } else {
            mGestureBarOn = false;
        }
        ThemeLog.d(TAG, "init, mSupportNavBar = " + mSupportNavBar + "; mNavBarOn = " + mNavBarOn
                + "; mNavBarHeight = " + mNavBarHeight + "; mGestureBarOn = " + mGestureBarOn + "; mGestureHeight = " + mGestureHeight);
    }

    private NavBarManagerListener mNavBarManagerListener;

    public void addListener(NavBarManagerListener navBarManagerListener) {
        this.mNavBarManagerListener = navBarManagerListener;
    }

    public interface NavBarManagerListener {
        public void callback();
    }

    //更新导航栏是否开启
    public void updateNavBarOnOff() {
        if (mAppContext == null) {
            return;
        }
        // The bar counts as on only when the gesture setting is 0; a missing setting defaults to
        // 0, so it also counts as on, while 1 means off.
        mNavBarOn = NAVIGATION_GESTURE_OFF == Settings.Secure.getInt(mAppContext.getContentResolver(),
                NAVIGATION_GESTURE, NAVIGATION_GESTURE_OFF);
        ThemeLog.d(TAG, "updateVirKeyOnOff, mNavBarOn = " + mNavBarOn);
    }

    public void initNavBarHeight() {
        Context context = mAppContext;
        if (context == null) {
            return;
        }
        // The height is 0 when the device has a permanent menu key or the framework has no
        // navigation_bar_height dimen, since getIdentifier then returns 0.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        int navigationBarHeightRid = mAppContext.getResources().getIdentifier(
                "navigation_bar_height", "dimen", "android");
        if (navigationBarHeightRid > 0 && !hasMenuKey) {
            mNavBarHeight = mAppContext.getResources().getDimensionPixelSize(navigationBarHeightRid);
        } else {
            mNavBarHeight = 0;
        }
    }

    public void againInitNavBarHeight() { //重新获取导航栏高度
        initNavBarHeight();
    }

    public boolean getNavBarOn() {
        return mNavBarOn;
    }

    public int getNavbarHeight() {
        return mNavBarHeight;
    }

    /** The height the layout leaves free at the bottom: the navigation bar's, else the gesture bar's. */
    public int getAdapterHeight() {
        // For example, with the bar on and 126 px it returns 126; with the bar off and a 30 px
        // gesture bar it returns 30; with both off it returns 0.
        return mNavBarOn ? mNavBarHeight : (mGestureBarOn ? mGestureHeight : 0);
    }

    public int getGestureBarHeight() {
        return mGestureHeight;
    }

    public boolean getGestureBarOn() {
        return mGestureBarOn;
    }

    /**
     * Clearing the context makes later init, updateNavBarOnOff and initNavBarHeight calls return
     * early. The static state is left as it was, and only the last stored task is removed.
     */
    public void destroy() {
        if (mAppContext != null) {
            ContentResolver cr = mAppContext.getContentResolver();
            cr.unregisterContentObserver(mNavBarObserver);
            mAppContext = null;
        }
        mNavBarObserver = null;
        mNavBarManagerListener = null;
        ThreadManager.getInstance().remove(runnable);
    }

    public boolean getLauncherTaskBarShow() {
        return ThemeUtils.getLauncherTaskBarShow();
    }

    public int getLauncherTaskbarHeight() {
        return ThemeUtils.getLauncherTaskbarHeight();
    }
}
