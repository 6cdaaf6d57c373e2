/*
 * Static helpers for the installer: system-app detection through ApplicationInfo flags, and device
 * checks from Build fields and a system property read by reflection. They also close streams and
 * sessions quietly and map exception text to install error codes. Several version checks return a
 * constant true, while isAboveAndroidQ and isAboveAndroid14 compare Build.VERSION.SDK_INT.
 */
package com.vivo.installer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.Closeable;
import java.lang.reflect.Method;

public class InstallUtils {
    public static final String TAG = "InstallUtils";
    public static final int BOOL_TRUE = 1;
    public static final String FILE_ALL_ACCESS = "777";
    private static final int SDK_28 = 26;
    public static final int SDK_34 = 34;
    private static final String MOVE_THREE_POS = "persist.sys.new.install.policy";

    public static boolean isSystemApplication(Context context) {
        if (context == null) {
            InstallLog.i(TAG, "isSystemApplication context null");
            return false;
        }
        return isSystemApplication(context, context.getPackageName());
    }

    /**
     * Returns true only when the package resolves and FLAG_SYSTEM is set; an unknown package or a
     * lookup error gives false.
     */
    private static boolean isSystemApplication(Context context, String packageName) {

        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ApplicationInfo info = generateAppInfo(packageName, context);

            if (info == null || (info.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            InstallLog.e(TAG,
                "isSystemApplication error: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Returns the manufacturer check alone; no permission is queried.
     */
    public static boolean checkVivoRootPermission() {
        return isVivoPhone();
    }

    /**
     * Used both for streams and for PackageInstaller.Session, which implements Closeable. A null
     * argument is ignored, and close errors are logged, not thrown.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                InstallLog.e(TAG, "closeQuietly error: " + e.getMessage(), e);
            }
        }
    }

    private static ApplicationInfo generateAppInfo(String packageName,
                                                   Context context) {
        if (context == null)
            return null;
        ApplicationInfo applicationInfo = null;
        try {
            // Flags 0 request no extra data; a not-found package is caught, and null is returned.
            applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (Exception e) {
            InstallLog.e(TAG,
                "generateAppInfo error: " + e.getMessage(), e);
        }
        return applicationInfo;
    }

    @NotProguard
    private static String getSystemProperties(String key) {
        String variable = "-1";
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = SystemProperties.getMethod("get", new Class[]{String.class});
            variable = (String) getMethod.invoke(null, new Object[]{key});
        } catch (Exception e) {
            InstallLog.e(TAG,
                "getSystemProperties error: " + e.getMessage(), e);
        }
        if (null == variable || variable.length() == 0)
            return "-1";
        return variable;
    }

    public static boolean isAboveAndroidFive() {
        return true;
    }

    public static boolean isAboveAndroidSeven() {
        return true;
    }

    public static boolean isHardWareVendorQualcomm() {
        String hardWareName = Build.HARDWARE;
        // matches needs the whole string to equal "qcom", so a value such as "qcom-x" returns
        // false.
        if (hardWareName.matches("qcom")) {
            InstallLog.d(TAG, "Qualcomm platform");
            return true;
        }
        return false;
    }
    public static boolean isAboveAndroidP() {
        return true;
    }

    public static boolean isSupportMoveThree() {
        String pos = getSystemProperties(MOVE_THREE_POS);
        // Only a property value of exactly "1" returns true, so the "-1" fallback counts as
        // unsupported.
        return String.valueOf(BOOL_TRUE).equals(pos);
    }

    public static boolean isAboveAndroidO() {
        return true;
    }

    public static boolean isAboveAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAboveAndroidL(){
        return true;
    }

    private static boolean isVivoPhone() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            InstallLog.i(TAG, "Build.MANUFACTURER is null");
            return false;
        }

        InstallLog.i(TAG, "Build.MANUFACTURER is " + manufacturer);

        // Matches case-insensitively, by substring for the first value and by prefix for the
        // second; toLowerCase uses the default locale.
        if (manufacturer.toLowerCase().contains("bbk")
                || manufacturer.toLowerCase().startsWith("vivo")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAboveAndroid14() {
        return Build.VERSION.SDK_INT >= SDK_34;
    }

    /**
     * A message containing "Too many active sessions" gives -1000017. A null, empty or other
     * message returns defaultCode, which doPackageStage passes as -1000014.
     */
    public static int refineCode(String exceptionMsg, int defaultCode) {
        if(!TextUtils.isEmpty(exceptionMsg)) {
            if (exceptionMsg.contains("Too many active sessions")) {
                return -1000017;
            }
        }
        return defaultCode;
    }
}
