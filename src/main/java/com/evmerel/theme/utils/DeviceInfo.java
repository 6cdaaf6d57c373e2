/*
 * Collects device and system values into a map: screen size, a system version string, density,
 * brightness, battery, language, carrier code, brand, package names, a device identifier and the
 * app store version. The shared map is refreshed at most once every five minutes. getDeviceData is
 * the entry point: it stores the WindowManager that getScreenSize needs, fills deviceParams
 * through the helper getters, and returns a copy with the current elapsed realtime added. Most
 * helpers catch their own exceptions and return a fallback (empty string, -1 or 0), so one failing
 * source does not stop the rest. System properties are read by reflection through
 * android.os.SystemProperties.
 */
package com.evmerel.theme.utils;

import android.content.ContentResolver;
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

import com.evmerel.theme.ThemeApp;
import com.vivo.ic.SystemUtils;

import com.evmerel.theme.download.LogHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class DeviceInfo {
    /**
     * Models for which getSystemModel reports the product name from SystemUtils instead of the raw
     * model property.
     */
    public static final String[] productModels = {"PD1124", "PD1121", "PD1007C", "PD1007", "PD1115", "PD1110", "PD1203", "PD1206", "PD1207W", "PD1007B", "PD1208", "PD1209", "PD1203T", "PD1124T"};
    /**
     * Wall-clock time of the last refresh. It starts at 0, so the first getDeviceData call always
     * refreshes.
     */
    public static long lastDataTime;
    /**
     * Assigned in getDeviceData before any refresh, and must be set before getScreenSize runs,
     * because getScreenSize dereferences it.
     */
    public static WindowManager windowManager;
    /**
     * Shared cache of the last collected values; it is written only inside the synchronized
     * getDeviceData, and callers get copies.
     */
    public static final HashMap deviceParams = new HashMap();
    /**
     * Kept once a non-empty value is obtained, so the lookup is skipped afterwards.
     */
    public static String ufsid;
    /**
     * Monitor used only to serialize getUfsid lookups.
     */
    public static final byte[] lock = new byte[0];

    /**
     * Counts the leading non-digit characters of the trimmed string and cuts that many characters
     * from the start of v. For example "PD2.1" gives "2.1" and "abc" gives an empty string.
     */
    public static String stripNonDigitPrefix(String v) {
        char[] arrChar = v.trim().toCharArray();
        int j = arrChar.length;
        int i = 0;
        while (true) {
            if (i < j && ((arrChar[i] < '0' || arrChar[i] > '9'))) {
                i++;
            } else {
                return v.substring(i);
            }
        }
    }

    /**
     * getRealSize gives the full display size including system decorations, formatted as
     * width*height, for example 1080*2400.
     */
    public static String getScreenSize() {
        Point dm = new Point();
        Resources resources = ThemeApp.getInstance().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        windowManager.getDefaultDisplay().getRealSize(dm);
        String str = dm.x + "*" + dm.y;
        LogHelper.logConcat("getScreenDestiny =  ", str, "GetFreeFetchAppListTask");
        return str;
    }

    public static String getAppStoreVer() {
        try {
            // Any failure, such as the app store package being absent, gives an empty string.
            int versionCode = ThemeApp.getInstance().getPackageManager().getPackageInfo("com.evmerel.appstore", 0).versionCode;
            return versionCode + "";
        } catch (Exception e) {
            androidx.profileinstaller.c_2.o(e, new StringBuilder("getAppStoreVer error : "), "GetFreeFetchAppListTask");
            return "";
        }
    }

    public static int getCurrentBatteryLevel() {
        try {
            BatteryManager btMgr = (BatteryManager) ThemeApp.getInstance().getSystemService("batterymanager");
            // Reads integer property 1 and divides by 1000 with integer division; returns -1 if
            // getting the service or reading the property throws.
            return btMgr.getIntProperty(1) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getDefaultLanguage() {
        try {
            LocaleList localeList = LocaleList.getDefault();
            // Only the first locale in the user's list is reported, as a language code such as en.
            return localeList.get(0).getLanguage();
        } catch (Exception e) {
            ThemeLog.e("GetFreeFetchAppListTask", "getDefaultLanguageFail", e);
            return "";
        }
    }

    public static synchronized HashMap<String, Object> getDeviceData(){
        // Synchronized so that concurrent callers cannot refresh and copy deviceParams at the same
        // time.
        long currTime = System.currentTimeMillis();
        windowManager = (WindowManager) ThemeApp.getInstance().getSystemService("window");
        // 5*60*1000 ms is five minutes. Math.abs also forces a refresh if the clock has moved back
        // by five minutes or more.
        if (Math.abs(currTime - lastDataTime) >= 5*60*1000) {
            try {
                // The timestamp is set before collecting, so a refresh that throws partway still
                // blocks retries for five minutes, and keys it did not reach keep their earlier
                // values.
                lastDataTime = currTime;
                deviceParams.put("screensize", getScreenSize());
                deviceParams.put("sysVersion", getSysVersion());
                Resources resources = ThemeApp.getInstance().getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                deviceParams.put("ppi", String.valueOf(displayMetrics.densityDpi));
                deviceParams.put("screenBrightness", String.valueOf(getSystemBrightness()));
                deviceParams.put("batteryLevel", String.valueOf(getCurrentBatteryLevel()));
                deviceParams.put("language", getDefaultLanguage());
                deviceParams.put("mccmnc", getMCCMNC());
                deviceParams.put("make", Build.BRAND);
                String clientPackage = ThemeApp.getInstance().getPackageName();
                ThemeLog.d("GetFreeFetchAppListTask", "clientPackage =  " + clientPackage);
                deviceParams.put("clientPackage", clientPackage);
                String ufsid2 = getUfsid();
                deviceParams.put("u", ufsid2);
                String appstore_Version = getAppStoreVer();
                ThemeLog.d("GetFreeFetchAppListTask", "appstoreVersion =  " + appstore_Version);
                deviceParams.put("appstoreVersion", appstore_Version);
            } catch (Exception e) {
                ThemeLog.e("GetFreeFetchAppListTask", "getDeviceData error :", e);
            }
        }else{
            ThemeLog.d("GetFreeFetchAppListTask","params put less than five minutes");
        }
        // The copy keeps callers and the added elapseTime entry out of the shared cache;
        // elapseTime is read fresh on every call, cached or not.
        Map<String, Object> toSendPara = new HashMap<String, Object>(deviceParams);
        toSendPara.put("elapseTime", String.valueOf(SystemClock.elapsedRealtime()));
        return (HashMap)toSendPara;
    }

    public static String getSysVersion(){
        String version = getSystemModel();
        String hardwareVersion = getHardwareVersion();
        String softVersion = getSoftVersion();
        // Returns empty unless all three parts are non-empty; otherwise they are joined as
        // model_hardware_software.
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(hardwareVersion) || TextUtils.isEmpty(softVersion)) {
            return "";
        }
        return version + "_" + hardwareVersion + "_" + softVersion;
    }

    public static String getSystemModel(){
        String mProductVersion = getSystemProperties("ro.product.model.bbk", "");
        boolean bContains = Arrays.asList(productModels).contains(mProductVersion);
        // Spaces are removed from the product name.
        return bContains ? SystemUtils.getProductName().replace(" ", "") : mProductVersion;
    }

    public static String getHardwareVersion() {
        return getSystemProperties("ro.hardware.bbk", "");
    }

    public static String getSoftVersion() {
        String version = getSystemProperties("ro.build.version.bbk", "");
        if (!TextUtils.isEmpty(version)) {
            // For example "A_B_C_D" has four parts and uses the third, C. "A_B" uses the last
            // part, B, and a value without '_' uses the whole value. Leading non-digits are then
            // stripped.
            String[] strs = version.split("_");
            if (strs == null) {
                return "";
            } else if (strs.length <= 3) {
                return stripNonDigitPrefix(strs[strs.length - 1]);
            } else {
                return stripNonDigitPrefix(strs[2]);
            }
        }
        return "";
    }

    public static String getSystemProperties(String str, String str2) {
        String str3;
        try {
            // Calls the static get(String) by reflection; any failure falls back to the default.
            str3 = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, str);
        } catch (Exception e) {
            e.printStackTrace();
            str3 = str2;
        }
        // An empty result also maps to the default, so an empty property is treated as unset.
        if (str3 == null || str3.length() == 0) {
            return str2;
        }
        return str3;
    }

    public static String getUfsid() {
        if (TextUtils.isEmpty(ufsid)) {
            synchronized(lock) {
                try {
                    ufsid = SystemUtils.getUfsid();
                } catch (Exception e) {
                    ThemeLog.e("GetFreeFetchAppListTask", "getUfsid exception:", e);
                } catch (Error error) {
                    ThemeLog.e("GetFreeFetchAppListTask", "getUfsid error:", error);
                }
            }
        }
        // When no identifier could be read, a fixed placeholder is stored and returned. The value
        // is therefore never empty, and the real lookup is not tried again.
        if (TextUtils.isEmpty(ufsid)) {
            ufsid = "1234567890";
        }
        return ufsid;
    }

    public static int getSystemBrightness() {
        // Stays 0 when the setting cannot be read.
        int i = 0;
        try {
            ContentResolver contentResolver = ThemeApp.getInstance().getContentResolver();
            i = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.e("GetFreeFetchAppListTask", "getSystemBrightness error ：", e);
        }
        return i;
    }

    public static String getSimOperator() {
        TelephonyManager tm = (TelephonyManager) ThemeApp.getInstance().getSystemService("phone");
        return tm.getNetworkOperator();
    }

    public static String getMCCMNC() {
        String mccmnc = null;
        try {
            mccmnc = getSimOperator();
            ThemeLog.d("GetFreeFetchAppListTask", "getMCCMNC getSimOperator ：" + mccmnc);
            // Formats the code as MCC-MNC from the first three and next two characters, for
            // example "46001" becomes "460-01" and "310260" becomes "310-26". Shorter or empty
            // values are returned unchanged.
            if (!TextUtils.isEmpty(mccmnc) && mccmnc.length() >= 5) {
                mccmnc = mccmnc.substring(0, 3) + "-" + mccmnc.substring(3, 5);
                return mccmnc;
            }
        } catch (Exception e) {
            ThemeLog.d("GetFreeFetchAppListTask", "getMCCMNC error ：", e);
            // If getSimOperator throws, mccmnc is still null, so null is returned.
            return mccmnc;
        }
        return mccmnc;
    }
}
