package com.vivo.vcodecommon;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.lang.reflect.Method;

// Stands in for com.vivo.vcodecommon.SystemUtil of the vendor SDK, which the build lacks.
public class SystemUtil {
    private static Context sContext;

    public static String getSystemProperties(String key, String def) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }

    public static boolean isOversea() { return "yes".equals(getSystemProperties("ro.vivo.product.overseas", "no")); }

    public static String getCountryCode(Context context) {
        String code = getSystemProperties("ro.product.customize.bbk", "");
        return TextUtils.isEmpty(code) ? "N" : code;
    }

    /** Returns the test country code set by property, or the given one. */
    public static String getTestCountryCode(String countryCode) {
        String test = getSystemProperties("persist.vcode.test.country", "");
        return TextUtils.isEmpty(test) ? countryCode : test;
    }

    public static boolean isMemoryOptimization(Context context) { return false; }

    public static long getAvailableMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static boolean isAIEMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        sContext = context.getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /** The database name, prefixed with the process suffix outside the main process. */
    public static String getProcessDBName(Context context, String dbName) {
        return isAIEMainProcess(context) ? dbName : android.os.Process.myPid() + "_" + dbName;
    }

    public static String getSoftwareVersion() { return getSystemProperties("ro.vivo.product.version", Build.DISPLAY); }

    /** True the first time it is asked for the given id in this install. */
    public static boolean isFirstLaunch(String id) {
        if (sContext == null) {
            return false;
        }
        SharedPreferences sp = sContext.getSharedPreferences("vcode_first_launch", Context.MODE_PRIVATE);
        if (sp.getBoolean(id, false)) {
            return false;
        }
        sp.edit().putBoolean(id, true).apply();
        return true;
    }

    public static boolean isSupportVlog() { return false; }
}
