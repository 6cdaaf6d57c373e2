/*
 * Reads system properties through a SystemProperties.get(String) method found by reflection,
 * falling back to a caller default, and reports the app's version code as a string. The static
 * initializer finds the method and sets isOverseas once.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertiesUtils {
    public static Method methodGet = null;
    public static boolean isOverseas = false;

    static {
        try {
            methodGet = Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class});
            String property = getProperty("ro.vivo.product.overseas", "no");
            // Only yes sets the flag; no, or any other value, leaves it false.
            if ("yes".equals(property)) {
                isOverseas = true;
            } else if ("no".equals(property)) {
                isOverseas = false;
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // If the lookup fails, methodGet stays null and every later getProperty call returns
            // its default.
            LogUtils2.errorWithThrowable("SystemPropertiesUtils", "Fail to init METHOD_GET", e);
        }
    }

    public static String getProperty(String str, String str2) {
        String str3 = "";
        if (methodGet != null) {
            try {
                str3 = (String) methodGet.invoke(null, new Object[]{str});
            } catch (IllegalAccessException | InvocationTargetException e) {
                LogUtils2.errorWithThrowable("SystemPropertiesUtils", "Fail to get property", e);
            }
        }
        // A null or empty result, or a failed invocation, returns the default str2.
        return (str3 == null || str3.length() == 0) ? str2 : str3;
    }

    public static String getVersionCode(Context context) {
        long versionCode;
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode, added in API 28, also carries the major version in its upper 32
            // bits; older releases have only the int field.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = (long) packageInfo.versionCode;
            }
        } catch (Throwable e) {
            LogUtils2.errorWithThrowable("SystemPropertiesUtils", "getVersionCode failed", e);
            // Any failure, such as the package not being found, yields the string 0.
            versionCode = 0;
        }
        return String.valueOf(versionCode);
    }
}
