/*
 * Reports screen size in pixels and classifies the device. The size getters read the default
 * display's metrics through the window service. The three type checks each call a hidden platform
 * getter by reflection and compare the returned type string to one constant. They share the
 * reflectAllowed flag, so the first failure in any of them makes all three return false from then
 * on. The brand check compares the lowercased Build.BRAND against two fixed names.
 */
package app.dalletec;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DeviceUtils {
    /**
     * Shared by the three type checks and cleared on any reflection or cast failure. Nothing here
     * sets it back to true, so after one failure no lookup is tried again.
     */
    public static boolean reflectAllowed = true;

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static boolean isFlipDevice() {
        boolean result = false;
        try {
            if (!reflectAllowed) {
                return false;
            }
            // The getter is static, so invoke gets null as its target; a missing class or method
            // goes to the catch below and disables all three checks.
            Method getDeviceTypeMethod = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType");
            getDeviceTypeMethod.setAccessible(true);
            String type = (String) getDeviceTypeMethod.invoke(null);
            result = "flip".equals(type);
        } catch (Exception e) {
            reflectAllowed = false;
            LogUtils2.logErrorWithCaller(e.getMessage());
        }
        return result;
    }

    public static boolean isFoldableDevice() {
        boolean result = false;
        try {
            if (!reflectAllowed) {
                return false;
            }
            Method getDeviceTypeMethod = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType");
            getDeviceTypeMethod.setAccessible(true);
            String type = (String) getDeviceTypeMethod.invoke(null);
            result = "foldable".equals(type);
        } catch (Exception e) {
            reflectAllowed = false;
            LogUtils2.logErrorWithCaller(e.getMessage());
        }
        return result;
    }

    public static boolean isTabletDevice() {
        boolean result = false;
        try {
            if (!reflectAllowed) {
                return false;
            }
            Method getDeviceTypeMethod = Class.forName("android.util.FtDeviceInfo").getDeclaredMethod("getDeviceType");
            getDeviceTypeMethod.setAccessible(true);
            String type = (String) getDeviceTypeMethod.invoke(null);
            result = "tablet".equals(type);
        } catch (Exception e) {
            reflectAllowed = false;
            LogUtils2.logErrorWithCaller(e.getMessage());
        }
        return result;
    }

    public static boolean isVivoDevice() {
        // Lowercasing first lets any capitalization of the brand match the two lowercase names.
        String lowerCase = Build.BRAND.toLowerCase();
        return "vivo".equals(lowerCase) || "iqoo".equals(lowerCase);
    }
}
