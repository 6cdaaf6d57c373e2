/*
 * Keeps one process-wide record of the display state and turns an activity's window into a
 * DeviceInfo. init resolves the device type, hooks a layout factory into the application's
 * LayoutInflater and registers activity lifecycle callbacks. Until init runs, deviceType stays
 * "phone", so the tablet and foldable branches of createDisplayInfo are not taken.
 * createDisplayInfo derives a rounded screen-share percentage, a window-mode bit flag, a mode type
 * and, on foldables, a refined device type. updateDisplay stores that result in currentDisplay and
 * notifies each registered DisplayListener when it differs from the previous one.
 */
package com.vivo.responsivecore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.fragment.app.Fragment;

import app.fold.FoldableUnfoldStrategy;
import app.grid.GridSystemFactory;
import app.lorrabex.RxuiLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DisplayManager2 {
    /**
     * Held while walking the listener list in updateDisplay, so two callers never notify listeners
     * at the same time.
     */
    public static final Object LOCK;
    public static DisplayManager2 instance = null;
    /**
     * Device type string, set to "phone" by getInstance until init replaces it with the value the
     * system reports; createDisplayInfo compares it with "tablet" and "foldable".
     */
    public String deviceType;
    /**
     * Last DeviceInfo published by updateDisplay; null until the first publish.
     */
    public DeviceInfo currentDisplay;
    public CopyOnWriteArrayList listeners;
    public HashMap cache;
    /**
     * Layout factory installed by init; stays null when init gets a null application.
     */
    public LayoutFactoryDelegate responsiveState;
    /**
     * Set to true once init can load and instantiate the AndroidX Fragment class.
     */
    public boolean isAndroidX;

    static {
        LOCK = new Object();
    }

    /**
     * Reflection handles are cached in static fields so each lookup happens only once; the Method
     * is bound to the class of the first windowConfiguration object seen.
     */
    public static Method getWindowingModeMethod;
    public static Field windowConfigurationField;
    // 参考 WindowConfiguration#getWindowingMode()
    public static boolean isFreeformWindow(Configuration configuration) {
        // Reads the hidden windowConfiguration field of the Configuration and asks that object for
        // its windowing mode.
        try {
            if (windowConfigurationField == null) {
                windowConfigurationField = Configuration.class.getField("windowConfiguration");
            }
            windowConfigurationField.setAccessible(true);
            Object windowConfiguration = windowConfigurationField.get(configuration);
            if (getWindowingModeMethod == null) {
                getWindowingModeMethod = windowConfiguration.getClass().getMethod("getWindowingMode");
            }
            int windowingMode = (int) getWindowingModeMethod.invoke(windowConfiguration);
            RxuiLog.logDebugIfEnabled("DisplayManager",
                    "isWindowInFreeFormByTaskInfo, windowingMode: " + windowingMode);

            // Only mode 106 is treated as freeform; every other mode returns false.
            return windowingMode == 106;
        } catch (Exception e) {
            return false;
        }
    }

    public static DisplayManager2 getInstance() {
        if (instance == null) {
            synchronized (DisplayManager2.class) {
                if (instance == null) {
                    // The defaults are filled in before the object is assigned to instance.
                    DisplayManager2 displayManager = new DisplayManager2();
                    displayManager.deviceType = "phone";
                    // A CopyOnWriteArrayList lets updateDisplay iterate while other code adds or
                    // removes listeners.
                    displayManager.listeners = new CopyOnWriteArrayList();
                    displayManager.cache = new HashMap();
                    instance = displayManager;
                }
            }
        }
        return instance;
    }

    /**
     * Builds a DeviceInfo from the activity's current window: rounded window-to-screen percentage,
     * window-mode flag, mode type, usable size and a device type that for foldables is refined per
     * window. It does not publish the result; callers pass it to updateDisplay.
     */
    public final DeviceInfo createDisplayInfo(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point displayWindowSize = new Point();// 有效显示区域的尺寸
        display.getSize(displayWindowSize);
        Point rawDisplaySize = new Point();// 真实尺寸，包括导航栏
        display.getRealSize(rawDisplaySize);

        // 按屏幕高度计算占比%
        int mHeightScale = 0;
        // Portrait rotations compare heights and landscape rotations compare widths; adding 0.5
        // before the int cast rounds to the nearest percent. Example: a usable height of 2200 on a
        // 2400 panel gives 91.67 + 0.5, so 92. A rotation outside the four constants leaves 0.
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // 屏幕高度占比%
                mHeightScale =
                        (int)
                                (0.5
                                        + ((1.0 * displayWindowSize.y * 100) / (1.0 * rawDisplaySize.y)));
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                // 屏幕宽度占比%
                mHeightScale =
                        (int)
                                (0.5
                                        + ((1.0 * displayWindowSize.x * 100) / (1.0 * rawDisplaySize.x)));
                break;
        }

        boolean isInCustomsDesktopMode = GridSystemFactory.isCustomDesktopMode(activity);

        // 关于自定义分屏适配
        int freeform = 1;
        boolean isMultiWindow = true;
        // Checked first: on API 35 and above a freeform windowing mode takes priority over the
        // multi-window and full-screen paths.
        if (Build.VERSION.SDK_INT >= 35 && isFreeformWindow(activity.getResources().getConfiguration())) {
            // In custom desktop mode every freeform window gets flag 0x100, skipping the tablet
            // orientation check below.
            if (isInCustomsDesktopMode) {
                // 自定义非pc模式标识为非自定义分屏大窗
                isMultiWindow = true;
                freeform = 0x100;
            } else {
                // 大窗模式，手机屏幕窗口进行区分
                isMultiWindow = true;
                freeform = 0x100;
                int activityWindowHeight = activity.getResources().getDisplayMetrics().heightPixels;
                int activityWindowWidth = activity.getResources().getDisplayMetrics().widthPixels;

                // On a tablet a freeform window wider than it is tall gets 0x10, which later maps
                // to mode type 2 and no multi-window; any other freeform window gets 0x100.
                if (TextUtils.equals("tablet", DisplayManager2.getInstance().deviceType)) {
                    RxuiLog.logDebug("DisplayManager",
                            "getFreeformMode, activityWindowHeight : " + activityWindowHeight + ", activityWindowWidth : " + activityWindowWidth);
                    if(activityWindowWidth > activityWindowHeight){
                        // 大窗模式下，横屏是横屏，竖屏是小窗
                        freeform = 0x10;
                    } else {
                        freeform = 0x100;
                    }
                } else {
                    freeform = 0x100;
                }
            }
        } else if (activity.isInMultiWindowMode()) {
            // 自定义分屏适配
            boolean isVivoFreeformMode = false;
            // On R and above the freeform query is reached through the window's controller
            // callback, found by scanning the declared methods of the Window class's superclass;
            // the last method matching the name wins.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Window window = activity.getWindow();
                try{
                    Method getWindowControllerCallbackMethod = null;
                    Class clazz = window.getClass();
                    if (clazz.getSuperclass() != null) {
                        Method[] methods = clazz.getSuperclass().getDeclaredMethods();
                        for (Method method : methods) {
                            if(method != null && "getWindowControllerCallback".equals(method.getName())) {
                                getWindowControllerCallbackMethod = method;
                            }
                        }
                    }
                    Object callbackObj = null;
                    if (getWindowControllerCallbackMethod != null) {
                        callbackObj = getWindowControllerCallbackMethod.invoke(window);
                    }else {
                        RxuiLog.logError("UiUtils","<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager");
                    }

                    // The callback class's own declared methods are scanned for the freeform
                    // query; any exception in this chain is logged and leaves isVivoFreeformMode
                    // false.
                    if (callbackObj != null) {
                        Method isInVivoFreeformModeMethod = null;
                        Class callBackClazz = callbackObj.getClass();
                        Method[] methods = callBackClazz.getDeclaredMethods();
                        for (Method method : methods) {
                            if(method != null && "isInVivoFreeformMode".equals(method.getName())) {
                                isInVivoFreeformModeMethod = method;
                            }
                        }
                        isVivoFreeformMode = (boolean) isInVivoFreeformModeMethod.invoke(callbackObj);
                    }
                }catch (Exception e){
                    RxuiLog.logErrorWithThrowable("UiUtils", "<isWindowModeFreeForm> registerActivityObserver-e = ", e);
                }
            } else {
                // Below R the query is looked up as a public Activity method; if it does not
                // exist, the exception is swallowed and the mode stays false.
                Object retCls = null;
                try {
                    Class<?> currentActivity = Class.forName("android.app.Activity");
                    Method getVivoFreeform = currentActivity.getMethod("isInVivoFreeformMode");
                    if (null != getVivoFreeform) {
                        // 设置私有属性可以访问
                        getVivoFreeform.setAccessible(true);
                        retCls = getVivoFreeform.invoke(activity);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                if (null != retCls) {
                    isVivoFreeformMode = (boolean) retCls;
                }
            }
            RxuiLog.logDebugIfEnabled("UiUtils", "isWindowModeFreeForm，ret = " + isVivoFreeformMode);
            // A freeform window takes 0x100 whatever its size; only ordinary split-screen windows
            // are classified by their share of the screen below.
            if (isVivoFreeformMode){
                // 自定义分屏适配
                freeform = 0x100;
                isMultiWindow = true;
            } else {
                // The real panel size gives the long and short sides whatever the rotation.
                Rect screenMetrics = new Rect();
                Point lastRealSize = new Point();
                display.getRealSize(lastRealSize);
                screenMetrics.set(0, 0, lastRealSize.x, lastRealSize.y);
                int fullScreenLong = Math.max(screenMetrics.width(), screenMetrics.height());
                int fullScreenShort = Math.min(screenMetrics.width(), screenMetrics.height());
                int activityWindowHeight = activity.getResources().getDisplayMetrics().heightPixels;
                int activityWindowWidth = activity.getResources().getDisplayMetrics().widthPixels;
                // A window whose width equals the panel's short side is treated as a portrait
                // split and sized by its height; any other width takes the landscape branch and is
                // sized by its width.
                if (activityWindowWidth == fullScreenShort) {
                    // 竖屏默认按照占比区分大小窗
                    isMultiWindow = true;
                    // Example: a window 1200 px tall on a 2400 px long side is 50%, which falls in
                    // (40, 55] and gives 0x4; 20% or less, or 80% and more, counts as full (0x1).
                    float heightRatio = activityWindowHeight / (float) fullScreenLong;
                    double heightPercent = heightRatio * 100.0f;
                    if (heightPercent > 20.0 && heightPercent <= 40.0) {
                        freeform = 0x8;//1/3-small
                    } else if (heightPercent > 40.0 && heightPercent <= 55.0) {
                        freeform = 0x4;//1/2-small
                    } else if (heightPercent > 55.0 && heightPercent < 80.0) {
                        freeform = 0x2;//2/3-large
                    } else {
                        freeform = 0x1;//full
                    }
                } else {
                    // 横屏默认按照宽度占比区分大小窗
                    isMultiWindow = true;
                    // Example: a window 1600 px wide on a 2400 px long side is about 66.7%, which
                    // falls in (55, 80) and gives 0x20. Each landscape flag is its portrait
                    // counterpart shifted four bits up (0x8 to 0x80, 0x4 to 0x40, 0x2 to 0x20).
                    float widthRatio = activityWindowWidth / (float) fullScreenLong;
                    double widthPercent = widthRatio * 100.0f;

                    if (widthPercent > 20.0 && widthPercent <= 40.0) {
                        freeform = 0x80; // 1/3-small
                    } else if (widthPercent > 40.0 && widthPercent <= 55.0) {
                        freeform = 0x40;//1/2-small
                    } else if (widthPercent > 55.0 && widthPercent < 80.0) {
                        freeform = 0x20;//2/3-large
                    } else {
                        freeform = 0x1;//full
                    }
                }
            }
        } else {
            // 横竖屏分为全屏和大窗
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                freeform = 0x0001;
            } else {
                freeform = 0x00000010;
            }
            isMultiWindow = true;
        }

        // Maps the flag to a mode type: 0x1 through 0x8 give 1, while 0x10 and the landscape or
        // freeform flags 0x20 through 0x100 give 2; an unlisted value keeps the default 1.
        int modeType = 1;
        switch (freeform){
            case 0x01:
            case 0x02:
            case 0x04:
            case 0x08:
            case 0x0f:{
                // 竖屏情况为单窗口全屏模式
                modeType = 1;
            }
                break;
            case 0x10:{
                // 横屏情况大窗
                modeType = 2;
            }
                break;
            case 0x80:
            case 0x40:
            case 0x20:
            case 0x100:{
                // freeForm横屏情况大窗
                modeType = 2;
            }
                break;
        }

        // Width and height come from the usable area measured at the start, not from the activity
        // window metrics used for classification above.
        int widthDp = displayWindowSize.x;
        int heightDp = displayWindowSize.y;

        // The final multi-window answer depends only on the flag: 0x1 and 0x10 mean a single full
        // window, and every other listed flag means multi-window, replacing whatever the branches
        // above set.
        switch (freeform){
            case 0x02:
            case 0x04:
            case 0x08:
            case 0x20:
            case 0x40:
            case 0x80:
            case 0x100:{
                isMultiWindow = true;
            }
                break;
            default:{
                isMultiWindow = false;
            }
        }

        // A local copy is used so the refined foldable type goes only into this DeviceInfo, and
        // this.deviceType stays "foldable" for later calls.
        String deviceType = this.deviceType;
        if (TextUtils.equals(deviceType, "foldable")) {
            Configuration configuration = activity.getResources().getConfiguration();
            if(configuration != null){
                // In a single full window the screen layout's long flag decides: long means
                // "foldable", not long means "foldable_unfold", and an undefined value keeps
                // "foldable".
                int longMask = configuration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK;
                if (!isMultiWindow) {
                    switch (longMask) {
                        case Configuration.SCREENLAYOUT_LONG_YES:
                            deviceType = "foldable";
                            break;
                        case Configuration.SCREENLAYOUT_LONG_NO:
                            deviceType = "foldable_unfold";
                            break;
                        default:
                            RxuiLog.logDebug("DisplayManager", "getDeviceType other");
                            break;
                    }
                } else {
                    // In multi-window the decision uses the maximum window bounds instead: an
                    // aspect ratio above 1.67 means "foldable". Example: 2400 by 1080 gives about
                    // 2.22, so "foldable"; 2200 by 1900 gives about 1.16, so "foldable_unfold".
                    // Errors and API levels below R fall back to "foldable_unfold".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            android.view.WindowManager wm = (android.view.WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                            WindowMetrics windowMetrics = wm.getMaximumWindowMetrics();
                            android.graphics.Rect bounds = windowMetrics.getBounds();
                            float height = bounds.height();
                            float width = bounds.width();
                            float ratio;
                            if (height > width) {
                                ratio = height / width;
                            } else {
                                ratio = width / height;
                            }
                            RxuiLog.logDebug("DisplayManager", "isFolderByDisplay windowMetrics.bound=" + bounds +" ,ratio="+ratio);
                            if (ratio > 1.67f) {
                                deviceType = "foldable";
                            } else {
                                deviceType = "foldable_unfold";
                            }
                        } catch (Throwable e) {
                            RxuiLog.logError("DisplayManager", "isFolderByDisplay error : " + e.getMessage());
                            deviceType = "foldable_unfold";
                        }
                    } else {
                        deviceType = "foldable_unfold";
                    }
                }
                RxuiLog.logDebug("DisplayManager", "getDeviceType type : " + deviceType + " , isMult : " + isMultiWindow + " , longMask : " + longMask);
            }
        }

        return new DeviceInfo(display, mHeightScale, modeType, widthDp, heightDp, freeform, deviceType, isInCustomsDesktopMode);
    }

    /**
     * Publishes a DeviceInfo. A value equal to the current one (by DeviceInfo.equals) is ignored,
     * so listeners hear only real changes; otherwise it replaces currentDisplay and each listener
     * is called in list order while LOCK is held. newDisplay must not be null, because equals is
     * called on it.
     */
    public final void updateDisplay(DeviceInfo newDisplay) {
        if (newDisplay.equals(currentDisplay)) {
            return;
        }

        currentDisplay = newDisplay;
        synchronized (LOCK) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
            // during notification do not disturb this loop.
            for (Object listener : listeners) {
                DisplayListener listener2 = (DisplayListener) listener;
                listener2.onDisplayChanged(currentDisplay);
            }
        }
    }

    /**
     * Resolves the device type first, then, given an application, hooks view inflation and the
     * activity lifecycle. The type is set even when application is null.
     */
    public final void init(Application application, FoldableUnfoldStrategy foldableUnfoldStrategy) {
        String deviceType;
        // The type is read from a system property through reflection on the hidden
        // SystemProperties class; if that is empty, it comes from FtDeviceInfo; if that is empty
        // too, it defaults to "phone".
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            deviceType = (String) systemProperties.getDeclaredMethod("get", String.class)
                    .invoke(systemProperties, "ro.vivo.device.type");
        } catch (Throwable e) {
            RxuiLog.logErrorWithThrowable("SystemProUtils", "getSystemPropertiesDeviceType", e);
            // Any failure yields an empty type, so the fallback lookup below runs.
            deviceType = "";
        }
        RxuiLog.logDebugIfEnabled("SystemProUtils", "getSystemPropertiesDeviceType  mFeatureType : " + deviceType);
        this.deviceType = deviceType;

        if (TextUtils.isEmpty(deviceType)) {
            deviceType = "";
            try {
                Class<?> ftDeviceInfo = Class.forName("android.util.FtDeviceInfo");
                deviceType = (String) ftDeviceInfo.getDeclaredMethod("getDeviceType")
                        .invoke(ftDeviceInfo.newInstance());
            } catch (Throwable e) {
                RxuiLog.logErrorWithThrowable("SystemProUtils", "getFtDeviceInfoDeviceType", e);
            }
            RxuiLog.logDebugIfEnabled("SystemProUtils", "getFtDeviceInfoDeviceType mFeatureType : " + deviceType);
            this.deviceType = deviceType;
        }

        // Both lookups came back empty, so the same default that getInstance uses is kept.
        if (TextUtils.isEmpty(this.deviceType)) {
            this.deviceType = "phone";
        }

        RxuiLog.logDebug("DisplayManager", "init mFeatureType : " + this.deviceType);

        // With a null application only the device type is set: no factory, callbacks or AndroidX
        // check, so responsiveState stays null and isAndroidX stays false.
        if (application == null) {
            RxuiLog.logWarning("DisplayManager", "init application is null");
            return;
        } else {
            // Builds the chain: the new factory holds a ResponsiveFactory, and that in turn holds
            // the inflater's previous Factory2.
            LayoutFactoryDelegate factory = new LayoutFactoryDelegate();
            ResponsiveFactory responsiveFactory = new ResponsiveFactory();
            factory.delegate = responsiveFactory;

            factory.appCompatDelegate = null;
            factory.appCompatDelegate = ResponsiveHoverHandler.create(foldableUnfoldStrategy);
            LayoutInflater layoutInflater = LayoutInflater.from(application.getApplicationContext());
            RxuiLog.logDebugIfEnabled("AppBizResponsive", "AppBizResponsive layoutInflater:" + layoutInflater);

            android.view.LayoutInflater.Factory2 currentFactory = layoutInflater.getFactory2();
            responsiveFactory.delegate = currentFactory;
            // LayoutInflater.setFactory2 refuses a second factory, so when one is already present
            // the private mFactory2 field is overwritten by reflection; if that fails, the error
            // is logged and the old factory stays in place.
            if (currentFactory == null) {
                layoutInflater.setFactory2(factory);
            } else {
                try {
                    Class<LayoutInflater> inflaterClass = LayoutInflater.class;
                    Field mFactory2 = inflaterClass.getDeclaredField("mFactory2");
                    mFactory2.setAccessible(true);
                    mFactory2.set(layoutInflater, factory);
                } catch (Throwable e) {
                    RxuiLog.logErrorWithThrowable(
                            "AppBizResponsive", "BizResponsive", e);
                }
            }

            this.responsiveState = factory;
            application.registerActivityLifecycleCallbacks(new ResponsiveLifecycleCallbacks(this, foldableUnfoldStrategy));

            // AndroidX is detected by loading and instantiating Fragment; any exception, including
            // a missing class, leaves isAndroidX false.
            try {
                // 加载 AndroidX Fragment 类
                Class.forName("androidx.fragment.app.Fragment");
                if (Fragment.class.newInstance() != null) {
                    this.isAndroidX = true;
                }
            } catch (Exception e) {
                RxuiLog.logDebugIfEnabled("DisplayManager", "isAndroidX Exception:" + e);
                this.isAndroidX = false;
            }
            RxuiLog.logDebug("DisplayManager", "initAndroidX : " + this.isAndroidX);
        }
    }
}
