/*
 * Collects device parameters (screen size, system version, density, brightness, battery, language,
 * network operator, brand, package, device id, app store version and an OAID) into one shared
 * static map. getDeviceData is the entry point: under the class lock it assigns windowManager,
 * refreshes the map at most once every five minutes, and returns a copy stamped with the current
 * elapsed realtime. The helpers that query the system catch their own failures and fall back to
 * values such as "", 0 or -1. getDeviceData catches whatever still escapes, so a failed refresh
 * never throws to its caller.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.os.LocaleList;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.recyclerview.widget.a_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.vivo.ic.SystemUtils;
import com.vivo.identifier.IdentifierManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import logging.LogHelper;

public class DeviceInfoUtils {

    /**
     * Assigned on every getDeviceData call before the refresh; getScreenSize reads it, so
     * getScreenSize relies on getDeviceData having run first.
     */
    public static WindowManager windowManager;
    /**
     * Wall-clock time of the last refresh; starting at 0 makes the first getDeviceData call
     * refresh.
     */
    public static long lastRefreshTimeStamp = 0;
    /**
     * Model values from ro.product.model.bbk that getSystemModel swaps for the product name.
     */
    public static final String[] VIVO_PAD_MODEL_ARRAY_NEEDS_TO_REPLACE = {
        "PD1124","PD1121", "PD1007C","PD1007","PD1115","PD1110","PD1203","PD1206","PD1207W",
            "PD1007B","PD1208","PD1209","PD1203T","PD1124T"};
    /**
     * Written here by getDeviceData and putOaid; getDeviceData hands out shallow copies, so keys a
     * caller adds or changes do not reach this map.
     */
    public static HashMap<String, Object> params = new HashMap<>();

    /**
     * Cached device id from getUfsid; a null or empty value triggers a lookup.
     */
    public static String ufsid = null;
    /**
     * Zero-length array used only as a monitor around getUfsid's lookup.
     */
    public static final byte[] LOCK = new byte[0];

    /**
     * 获取分辨率
     */
    public static String getScreenSize() {
        Point outSize = new Point();
        Resources resources = ThemeApp.getInstance().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // getRealSize gives the full display size including system decorations, formatted as
        // width*height, e.g. 1080 by 2400 becomes "1080*2400".
        windowManager.getDefaultDisplay().getRealSize(outSize);
        int screenWidth = outSize.x;
        int screenHeight = outSize.y;

        String screenDesityStr = screenWidth + "*" + screenHeight;
        LogHelper.logConcat("getScreenDestiny =  ", screenDesityStr, "GetFreeFetchAppListTask");
        return screenDesityStr;
    }

    public static void putOaid() {
        String oaid = "";
        // The OAID is read only when ThemeUtils.isAndroidO() holds or the SDK level is 28;
        // otherwise the "oaid" entry keeps whatever it held before.
        if (ThemeUtils.isAndroidO() || Build.VERSION.SDK_INT == 28) {
            try {
                // An unsupported device, a null id or a thrown exception leaves oaid as "", and
                // that empty value is still stored.
                if (IdentifierManager.isSupported(ThemeApp.getInstance())) {
                    oaid = IdentifierManager.getOAID(ThemeApp.getInstance());
                    if (oaid == null) {
                        oaid = "";
                    }
                }
            } catch (Exception e) {
                a_2.z(e, new StringBuilder("getOAID: error = "), "GetFreeFetchAppListTask");
            }
            ThemeLog.debug("GetFreeFetchAppListTask"," get oaid , oaid is empty " + TextUtils.isEmpty(oaid));
            params.put("oaid", oaid);
        }
    }


    /**
     * 获取应用商店版本号信息
     */
    public static String getAppStoreVer() {
        String version = "";
        try {
            // versionCode of the app store package as a string; when the package is not installed
            // the lookup throws and "" is returned.
            PackageInfo pi = ThemeApp.getInstance().getPackageManager().getPackageInfo("com.evmerel.appstore", 0);
            version = pi.versionCode + "";
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder("getAppStoreVer error : "), "GetFreeFetchAppListTask");
        }
        return version;
    }

    /**
     * 获取当前电量
     */
    public static int getCurrentBatteryLevel() {

        BatteryManager batteryManager;
        try {
            batteryManager = (BatteryManager) ThemeApp.getInstance().getSystemService(Context.BATTERY_SERVICE);
            // BATTERY_PROPERTY_CHARGE_COUNTER is in microampere-hours, so dividing by 1000 gives
            // milliampere-hours, e.g. 3500000 becomes 3500. Any failure returns -1.
            return  batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Drops characters before the first digit: for input without surrounding whitespace, "W10.5"
     * becomes "10.5" and a string with no digits becomes "". A null string throws.
     */
    public static String stripLeadingNonDigits(String str) {
        char[] chars = str.trim().toCharArray();
        int n = chars.length;
        int i;
        for (i = 0; i < n; i++) {
            char c = chars[i];
            if (c >= '0' && c <= '9') {
                break;
            }
        }
        return str.substring(i);
    }


    /**
     * 获取系统语言
     */

    public static String getDefaultLanguage() {
        try {
            LocaleList locales = LocaleList.getDefault();
            // Only the first locale in the user's preference list is used; its language code such
            // as "en" is returned, or "" on failure.
            Locale locale = locales.get(0);
            String language = locale.getLanguage();
            return language;
        } catch (Exception e) {
            ThemeLog.error("GetFreeFetchAppListTask", "getDefaultLanguageFail", e);
        }
        return "";
    }

    /**
     * 获取设备参数，五分钟内只刷新一次
     */
    public static synchronized HashMap<String, Object> getDeviceData() {
        long currentTimeStamp = System.currentTimeMillis();
        windowManager = (WindowManager) ThemeApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // Math.abs also forces a refresh when the clock has moved back five minutes or more;
        // inside the window the cached map is reused unchanged.
        if (Math.abs(currentTimeStamp - lastRefreshTimeStamp) >= 5 * 60 * 1000) {
            try {
                // Set before the reads, so a failure part way still holds off the next refresh for
                // five minutes, and keys not yet reached keep their earlier values.
                lastRefreshTimeStamp = currentTimeStamp;
                // 1、获取应用商店版本
                String appVersion ="";

                params.put("screensize", getScreenSize());
                params.put("sysVersion", getSysVersion());
                params.put("ppi", String.valueOf(ThemeApp.getInstance().getResources().getDisplayMetrics().densityDpi));
                params.put("screenBrightness", String.valueOf(getSystemBrightness()));
                params.put("batteryLevel", String.valueOf(getCurrentBatteryLevel()));
                params.put("language", getDefaultLanguage());
                params.put("mccmnc", getMCCMNC());
                params.put("make", Build.BRAND);

                // 2、获取包名
                String clientPackage = ThemeApp.getInstance().getPackageName();
                ThemeLog.debug("GetFreeFetchAppListTask","clientPackage =  " + clientPackage);
                params.put("clientPackage", clientPackage);
                params.put("u", getUfsid());
                appVersion = getAppStoreVer();

                ThemeLog.debug("GetFreeFetchAppListTask","appstoreVersion =  " + appVersion);
                params.put("appstoreVersion", appVersion);
                putOaid();
            } catch (Exception e) {
                ThemeLog.error("GetFreeFetchAppListTask","getDeviceData error :", e);
            }

        } else {
            ThemeLog.debug("GetFreeFetchAppListTask", "params put less than five minutes");
        }
        // elapseTime is added only to the copy, on every call, whether or not the cache was
        // refreshed.
        HashMap<String, Object> cloneParams = new HashMap<>(params);
        cloneParams.put("elapseTime", String.valueOf(SystemClock.elapsedRealtime()));
        return cloneParams;
    }

    /**
     * 获取硬件版本
     */
    public static String getHardwareVersion() {
        return getSystemProperties("ro.hardware.bbk", "");
    }


    /**
     * 获取系统版本（机型+硬件版本+软件版本）
     */
    public static String getSysVersion() {

        String systemModel = getSystemModel();
        String hardwareVersion = getHardwareVersion();
        String softVersion = getSoftVersion();

        String ret = "";
        // All three parts must be non-empty, e.g. "PD2024", "MP" and "1.2" give "PD2024_MP_1.2";
        // if any part is empty the result is "".
        if (!TextUtils.isEmpty(systemModel) && !TextUtils.isEmpty(hardwareVersion) && !TextUtils.isEmpty(softVersion)) {
            ret = systemModel + "_" + hardwareVersion + "_" + softVersion;
        }

        return ret;
    }


    public static String getSoftVersion() {
        String softVersion = "";
        String buildVersionBbk = getSystemProperties("ro.build.version.bbk", "");
        if (TextUtils.isEmpty(buildVersionBbk)) {
            return softVersion;
        }

        String[] buildVersionArray = buildVersionBbk.split("_");
        if (buildVersionArray==null) {
            return softVersion;
        }

        // With three or fewer parts the last is used, otherwise the third: "A_B_W1.2" and
        // "A_B_W1.2_C" both give "1.2". A value with no underscore is used whole.
        if (buildVersionArray.length<=3) {
            softVersion = buildVersionArray[buildVersionArray.length-1];
            return stripLeadingNonDigits(softVersion);
        }
        softVersion = buildVersionArray[2];
        return stripLeadingNonDigits(softVersion);
    }

    public static String getSystemModel() {
        String systemModel = getSystemProperties("ro.product.model.bbk", "");
        // Listed pad models are replaced by the product name with spaces removed; other values,
        // including "", pass through.
        if (Arrays.asList(VIVO_PAD_MODEL_ARRAY_NEEDS_TO_REPLACE).contains(systemModel)) {
            systemModel = SystemUtils.getProductName().replace(" ", "");
        }
        return systemModel;
    }

    public static String getSystemProperties(String key, String defaultValue) {
        String value;
        try {
            // Calls the hidden SystemProperties.get(String) by reflection; a failure, a null or an
            // empty value all yield defaultValue.
            value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", new Class[]{String.class})
                    .invoke(null, new Object[]{key});
        } catch (Exception e) {
            value = defaultValue;
            e.printStackTrace();
        }
        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * 获取当前系统亮度
     */
    public static int getSystemBrightness() {
        int systemBrightness = 0;
        try {
            // Brightness as stored in system settings; 0 is returned if the setting cannot be
            // read.
            systemBrightness = Settings.System.getInt(ThemeApp.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.error("GetFreeFetchAppListTask","getSystemBrightness error ：", e);
        }
        return systemBrightness;
    }


    /**
     * 获取当前sim卡接入网归属移动网号
     */
    public static String getMCCMNC() {
        String mccmnc = null;
        try {
            mccmnc = getSimOperator();
            ThemeLog.debug("GetFreeFetchAppListTask","getMCCMNC getSimOperator ：" + mccmnc);
            // A code of five or more characters is split after the third, e.g. "12345" becomes
            // "123-45" and "123456" becomes "123-45"; shorter or empty values are returned
            // unchanged, and null comes back if the lookup throws.
            if (!TextUtils.isEmpty(mccmnc) && mccmnc.length() >= 5) {
                mccmnc = mccmnc.substring(0, 3) + "-" + mccmnc.substring(3, 5);
            }
        } catch (Exception e) {
            ThemeLog.debug("GetFreeFetchAppListTask","getMCCMNC error ：", e);
        }
        return mccmnc;
    }

    public static String getUfsid() {
        if (TextUtils.isEmpty(ufsid)) {
            synchronized (LOCK) {
                // Exceptions and Errors from the lookup are both caught, leaving ufsid as it was.
                try {
                    ufsid = SystemUtils.getUfsid();
                } catch (Exception e) {
                    ThemeLog.error("GetFreeFetchAppListTask","getUfsid exception:", e);
                } catch (Error e) {
                    ThemeLog.error("GetFreeFetchAppListTask","getUfsid error:", e);
                }
            }

        }
        // When the lookup gave nothing, a fixed digit string is stored, so later calls return it
        // without retrying.
        if (TextUtils.isEmpty(ufsid)) {
            ufsid = "1234567890";
        }
        return ufsid;
    }

    public static String getSimOperator() {
        TelephonyManager telephonyManager = ((TelephonyManager) ThemeApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE));
        // Returns the operator code of the registered network from TelephonyManager, which can be
        // empty when there is no network.
        return telephonyManager.getNetworkOperator();
    }

}
