/*
 * Classifies the current window and device into a ResponsiveState of integer flags. calculateState
 * reads an Activity's multi-window and freeform status and compares its window size with the
 * display's real size to pick a windowState. It then maps the device type from getDeviceType,
 * together with the screen layout and the display aspect ratio, to a deviceState.
 * calculateStateFromContext finds an Activity behind a context and delegates to it, or else sets
 * only deviceState. getDeviceType caches its answer in static fields after the first call.
 */
package app.responsive;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import vivo.util.VLog;

public class ResponsiveCalculator {
    /**
     * Cached device type. It starts as "phone" and is overwritten on the first getDeviceType call.
     */
    public static String sDeviceType = "phone";
    /**
     * Set once the lookup has run, so later calls skip the reflection even if every source failed.
     */
    public static boolean sHasInitDeviceType;

    public static String getDeviceType() {
        if (!sHasInitDeviceType) {
            String ftDeviceType = "";
            String systemType = "";
            try {
                // SystemProperties is a hidden platform class, so it is reached by reflection. Any
                // failure leaves systemType empty.
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method declaredMethod = clazz.getDeclaredMethod("get", String.class);
                systemType = (String) declaredMethod.invoke(clazz, "ro.vivo.device.type");
            } catch (Throwable e) {
            }
            // A non-empty property is final. An empty one moves the lookup on to the second
            // source.
            sDeviceType = systemType;
            if (TextUtils.isEmpty(systemType)) {
                try {
                    Class<?> clazz2 = Class.forName("android.util.FtDeviceInfo");
                    Method declaredMethod2 = clazz2.getDeclaredMethod("getDeviceType");
                    ftDeviceType = (String) declaredMethod2.invoke(clazz2.newInstance());
                } catch (Throwable e) {
                }
                // If the second source also fails, the value falls back to "phone" below.
                sDeviceType = ftDeviceType;
            }
            if (TextUtils.isEmpty(sDeviceType)) {
                sDeviceType = "phone";
            }
            sHasInitDeviceType = true;
        }
        return sDeviceType;
    }

    public static ResponsiveState calculateState(Activity activity) {
        if (activity != null) {
            // "window" is the WINDOW_SERVICE name. The default display found here is stored in the
            // returned state.
            Display display = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay();
            display.getSize(new Point());
            display.getRealSize(new Point());
            display.getRotation();
            int sdkInt = Build.VERSION.SDK_INT;
            // Stays 1 for a portrait activity outside multi-window mode. A non-portrait one gets
            // 16.
            int windowState = 1;
            if (activity.isInMultiWindowMode()) {
                boolean isFreeform = false;
                // Freeform detection depends on the API level. Level 30 and up go through the
                // window's controller callback, 28 and 29 call a method on Activity by name, and
                // older levels test whether the window stack id is 2.
                if (sdkInt >= 30) {
                    Window window = activity.getWindow();
                    // Looks up the vivo freeform state through the window controller callback
                    try {
                        Method declaredMethod = null;
                        // The callback getter is searched for by name among the declared methods
                        // of the window class's superclass, and the last match is kept.
                        if (window.getClass().getSuperclass() != null) {
                            Method[] declaredMethods = window.getClass().getSuperclass()
                                    .getDeclaredMethods();
                            int length = declaredMethods.length;
                            int index = 0;
                            while (index < length) {
                                Method method = declaredMethods[index];
                                if (method != null && "getWindowControllerCallback"
                                        .equals(method.getName())) {
                                    declaredMethod = method;
                                }
                                index++;
                            }
                        }
                        if (declaredMethod != null) {
                            Object invoke = declaredMethod.invoke(window);
                            if (invoke != null) {
                                for (Method method3 : invoke.getClass().getDeclaredMethods()) {
                                    if (method3 != null && "isInVivoFreeformMode".equals(method3
                                                    .getName())) {
                                        declaredMethod = method3;
                                    }
                                }
                                // The callback's freeform method decides isFreeform. Any
                                // reflection failure is logged and leaves isFreeform false.
                                isFreeform = ((Boolean) declaredMethod.invoke(invoke)).booleanValue();
                            }
                        } else {
                            VLog.e("ResponsiveDebug/ResponsiveCalculate", "<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager");
                        }
                    } catch (Exception e) {
                        VLog.e("ResponsiveDebug/ResponsiveCalculate",
                                "<isWindowModeFreeForm> registerActivityObserver-e = ", e);
                    }
                } else if (sdkInt >= 28) {
                    Object invokeMethod = invokeMethod(activity, "android.app.Activity",
                            "isInVivoFreeformMode");
                    if (invokeMethod != null) {
                        isFreeform = ((Boolean) invokeMethod).booleanValue();
                    }
                } else {
                    Object invokeMethod2 = invokeMethod(activity, "android.app.Activity",
                            "getWindowStackId");
                    isFreeform = invokeMethod2 != null && ((Integer) invokeMethod2).intValue() == 2;
                }
                // Outside freeform, the state comes from comparing the activity's window pixel
                // size, taken from its display metrics, with the display's real size.
                if (!isFreeform) {
                    Rect rect = new Rect();
                    Point point = new Point();
                    display.getRealSize(point);
                    rect.set(0, 0, point.x, point.y);
                    Point point2 = new Point();
                    display.getSize(point2);
                    Rect rect2 = new Rect();
                    rect2.set(0, 0, point2.x, point2.y);
                    int height = rect.height();
                    int width = rect.width();
                    int windowHeight = activity.getResources().getDisplayMetrics().heightPixels;
                    int windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
                    StringBuilder sb = new StringBuilder();
                    sb.append("calculateResponsiveState mAbsHeight:").append(height).append(" ,mAbsWidth:").append(width);
                    sb.append(" ,windowHeight: ").append(windowHeight).append(" ,windowWidth: ").append(windowWidth);
                    sb.append(" ,displayHeight: ").append(rect2.height()).append(" ,displayWidth: ").append(rect2.width());
                    sb.append(" , ").append("responsive_4.1.0.2");
                    VLog.i("ResponsiveDebug/ResponsiveCalculate", sb.toString());
                    // A window smaller than the real display in both directions becomes 256 only
                    // when the smartmultiwindow_freeform system setting is 1.
                    if (windowWidth < width && windowHeight < height && isSystemSmartMultiFreeformOpened(activity)) {
                        windowState = 256;
                    } else if (windowWidth == width || windowWidth >= width * 0.95d) {
                        double heightRatio = ((float) windowHeight / height) * 100.0f;
                        if (heightRatio > 20.0d && heightRatio <= 40.0d) {
                            windowState = 8;
                        } else if (heightRatio > 40.0d && heightRatio <= 55.0d) {
                            windowState = 4;
                        } else if (heightRatio <= 55.0d || heightRatio >= 80.0d) {
                            windowState = activity.isInMultiWindowMode() ? 4 : 1;
                        } else {
                            windowState = 2;
                        }
                    } else {
                        // Otherwise the width percentage uses the same bands with 128, 64 and 32.
                        // For example, 1080 of 2400 is 45, which gives 64. Values outside the
                        // bands give 64 in multi-window mode and 1 otherwise.
                        double widthRatio = ((float) windowWidth / width) * 100.0f;
                        if (widthRatio > 20.0d && widthRatio <= 40.0d) {
                            windowState = 128;
                        } else if (widthRatio > 40.0d && widthRatio <= 55.0d) {
                            windowState = 64;
                        } else if (widthRatio <= 55.0d || widthRatio >= 80.0d) {
                            windowState = activity.isInMultiWindowMode() ? 64 : 1;
                        } else {
                            windowState = 32;
                        }
                    }
                } else {
                    // Freeform windows are always 256.
                    windowState = 256;
                }
            } else if (activity.getResources().getConfiguration().orientation != 1) {
                windowState = 16;
            }
            ResponsiveState responsiveState = new ResponsiveState();
            responsiveState.display = display;
            responsiveState.windowState = windowState;
            String deviceType = getDeviceType();
            int typeIndex = -1;
            // Every window state except 1 and 16 counts as multi-window for the foldable rule
            // below.
            boolean isMultiWindowState = windowState == 2 || windowState == 4;
            if (!isMultiWindowState && (windowState == 8 || windowState == 32 || windowState == 64
                    || windowState == 128 || windowState == 256)) {
                isMultiWindowState = true;
            }
            // Device state is 2 for tablet and 16 for flip, and is decided below for foldable. Any
            // other type gets 1.
            int deviceState = 8;
            switch (deviceType) {
                case "tablet":
                    typeIndex = 0;
                    break;
                case "flip":
                    typeIndex = 1;
                    break;
                case "foldable":
                    typeIndex = 2;
                    break;
                default:
                    break;
            }
            if (typeIndex == 0) {
                deviceState = 2;
            } else if (typeIndex == 1) {
                deviceState = 16;
            } else if (typeIndex != 2) {
                deviceState = 1;
            } else {
                // A foldable outside multi-window uses the screen layout's long bits (mask 48):
                // long-yes (32) gives 4, long-no (16) gives 8, and undefined gives 1. In
                // multi-window the value is 4 when the aspect test passes and stays 8 otherwise.
                Configuration configuration = activity.getResources().getConfiguration();
                if (configuration != null) {
                    int screenSize = configuration.screenLayout & 48;
                    if (!isMultiWindowState) {
                        if (screenSize != 32) {
                            deviceState = screenSize != 16 ? 1 : 8;
                        } else {
                            deviceState = 4;
                        }
                    } else if (isFoldableDisplay(activity)) {
                        deviceState = 4;
                    }
                    responsiveState.deviceState = deviceState;
                    return responsiveState;
                }
                // Reached only for a foldable with no configuration.
                deviceState = 1;
            }
            responsiveState.deviceState = deviceState;
            return responsiveState;
        }
        return null;
    }

    public static ResponsiveState calculateStateFromContext(Context context) {
        if (context != null) {
            Activity activity = null;
            Context current = context;
            // Unwraps ContextWrapper layers until an Activity is found. A base context that is not
            // a wrapper ends the search with no Activity.
            while (current instanceof ContextWrapper) {
                if (current instanceof Activity) {
                    activity = (Activity) current;
                    break;
                }
                current = ((ContextWrapper) current).getBaseContext();
            }
            if (activity != null) {
                return calculateState(activity);
            }
            // Without an Activity there is no window to measure, so windowState stays 0 and only
            // deviceState is set.
            Display defaultDisplay = ((WindowManager) context.getSystemService("window"))
                    .getDefaultDisplay();
            defaultDisplay.getSize(new Point());
            defaultDisplay.getRealSize(new Point());
            defaultDisplay.getRotation();
            defaultDisplay.getOrientation();
            ResponsiveState responsiveState = new ResponsiveState();
            responsiveState.display = defaultDisplay;
            int deviceState = 0;
            responsiveState.windowState = 0;
            String deviceType = getDeviceType();
            int typeIndex = -1;
            switch (deviceType) {
                case "tablet":
                    typeIndex = 0;
                    break;
                case "flip":
                    typeIndex = 1;
                    break;
                case "foldable":
                    typeIndex = 2;
                    break;
                default:
                    break;
            }
            if (typeIndex == 0) {
                deviceState = 2;
            } else if (typeIndex == 1) {
                deviceState = 16;
            } else if (typeIndex != 2) {
                deviceState = 1;
            } else {
                // A foldable here gets 4 when the aspect test passes and 8 otherwise, with no
                // screen layout check.
                responsiveState.deviceState = isFoldableDisplay(context) ? 4 : 8;
                return responsiveState;
            }
            responsiveState.deviceState = deviceState;
            return responsiveState;
        }
        return null;
    }

    /**
     * True only when the smartmultiwindow_freeform system setting equals 1. A missing setting
     * reads as 0, and any exception gives false.
     */
    private static boolean isSystemSmartMultiFreeformOpened(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(),
                    "smartmultiwindow_freeform", 0) == 1;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Calls the public no-argument method methodName, looked up on className, on target. Any
     * lookup or invocation exception returns null, which the callers treat as not freeform.
     */
    public static Object invokeMethod(Object target, String className, String methodName) {
        try {
            Method method = Class.forName(className).getMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                return method.invoke(target);
            }
            return null;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Tests the aspect ratio of the maximum window bounds, long side over short side. For example,
     * 2400 by 1080 is about 2.22 and returns true, while 2208 by 1768 is about 1.25 and returns
     * false. Below API 30, or on any error, the result is false.
     */
    public static boolean isFoldableDisplay(Context context) {
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                Rect bounds = ((WindowManager) context.getSystemService("window"))
                        .getMaximumWindowMetrics().getBounds();
                float height = bounds.height();
                float width = bounds.width();
                float f = height > width ? height / width : width / height;
                if (f > 1.67f) {
                    return true;
                }
                return false;
            } catch (Throwable th) {
                VLog.e("ResponsiveDebug/ResponsiveCalculate", "isFolderByDisplay error : " + th.getMessage());
                return false;
            }
        }
        return false;
    }
}
