/*
 * Static helpers for an account library: reflective probes into platform-specific hidden APIs that
 * fall back to defaults when absent, checks of the installed account package's versionCode against
 * fixed thresholds, manifest metadata flags, JSON conversion of nested maps and lists, and small
 * string, process and click-throttle utilities. Most feature checks go through getAccountVersion,
 * which queries the PackageManager on every call and returns -1 when the lookup fails, so every
 * threshold check is then false. Two static values carry state across calls: the cached device
 * type and the time of the last click check.
 */
package com.evmerel.account.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.evmerel.account.base.AccountBase;
import com.vivo.utils.VALog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;
import org.json.JSONTokener;

import vivo.util.VLog;

public class Utils {
    private static final String TAG = "Utils";
    private static final String BRAND_IQOO="iqoo";

    /**
     * Time of the previous isNotFastClick call in milliseconds; starting at 0 means the first call
     * always passes.
     */
    private static long sLastClickTime = 0;
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Recomputed on every isImportSDK3 call; only the latest result is kept.
     */
    private static boolean mIsImportSDK3 = false;
    /**
     * Cached result of getDeviceType; once a call has stored a value, later calls return it
     * without reflection.
     */
    private static String mDeviceType;

    /**
     * Calls a hidden no-argument canBeBreak method on the activity through reflection; where the
     * platform lacks it or the call fails, the exception is logged and false is returned.
     */
    public static boolean canBeBreak(Activity activity) {
        boolean z = false;
        try {
            Method method = Class.forName("android.app.Activity").getDeclaredMethod("canBeBreak", new Class[0]);
            method.setAccessible(true);
            z = ((Boolean) method.invoke(activity, new Object[0])).booleanValue();
        } catch (Exception e2) {
            VLog.d(TAG, "", e2);
        }
        return z;
    }

    /**
     * Obtains an instance of a platform-specific splitter class for this activity and invokes its
     * cancelBreak with the intent; a missing class, a missing method or a null instance all end in
     * a logged exception and no effect.
     */
    public static void cancelBreak(Activity activity, Intent intent) {
        try {
            Class<?> cls = Class.forName("android.app.VivoActivitySplitterImpl");
            cls.getMethod("cancelBreak", new Class[]{Intent.class}).invoke(getOrCreateInstance(cls, activity), new Object[]{intent});
        } catch (Exception e1) {
            VALog.e(TAG, "cancelBreak error", e1);
        }
    }

    /**
     * Invokes the class's static getOrCreateInstance(Activity, boolean) with true as the flag;
     * returns null when reflection fails, which the caller's own catch then absorbs.
     */
    private static Object getOrCreateInstance(Class cls, Activity activity) {
        try {
            Object obj = cls.getMethod("getOrCreateInstance", new Class[]{Activity.class, Boolean.TYPE}).invoke(null, new Object[]{activity, true});
            VALog.d(TAG, "getOrCreateInstance(), mPerf:" + obj);
            return obj;
        } catch (Exception e) {
            VALog.e(TAG, "addVivoFlags error", e);
            return null;
        }
    }

    /**
     * True when the product series property contains BRAND_IQOO regardless of case; an empty or
     * null series gives false.
     */
    public static boolean isIqooBrand() {
        String productSeries = AccountSystemProperties.getInstance().getProductSeries();
        if (TextUtils.isEmpty(productSeries)) {
            return false;
        }
        return productSeries.toLowerCase().contains(BRAND_IQOO);
    }

    /**
     * 是否是vivo手机.
     */
    public static boolean isVivoPhone() {
        // Needs both a manufacturer matching one of the two names, compared without case, and a
        // successful account package lookup, since getAccountVersion returns -1 only on failure.
        String manufacturer = Build.MANUFACTURER;

        // 判断手机 版本号
        boolean flag = ("vivo".equalsIgnoreCase(manufacturer) || "bbk".equalsIgnoreCase(manufacturer))
                && Utils.getAccountVersion() >= 0;
        return flag;
    }

    /**
     * Detects whether the passport provider class is on the classpath; any lookup failure, not
     * only a missing class, gives false.
     */
    public static boolean isImportSDK3() {
        try {
            Class.forName("com.evmerel.account.base.passport.provider.AccountPassportProvider");
            mIsImportSDK3 = true;
        } catch (Exception e) {
            e.printStackTrace();
            mIsImportSDK3 = false;
        }
        return mIsImportSDK3;
    }

    /**
     * 获取AccountApk版本号
     *
     * @return AccountApk版本号
     */
    public static int getAccountVersion() {
        // Reads versionCode of the fixed account package; a missing package or any other failure
        // is logged and yields -1, which every threshold check below treats as unsupported.
        try {
            PackageManager localPackageManager = AccountBaseLib.getContext().getPackageManager();
            PackageInfo info = localPackageManager.getPackageInfo("com.evmerel.account", 0);
            int version = info.versionCode;
            VALog.d(TAG,"getAccountAPKVersion APK Version=" + version);
            return version;
        } catch (Exception localNameNotFoundException) {
            VALog.e(TAG,"have no account apk", localNameNotFoundException);
            return -1;
        }
    }

    /**
     * 获取AccountApk版本名
     *
     * @return AccountApk版本名
     */
    public static String getAccountVersionName() {
        // Same lookup as getAccountVersion but returns versionName, or an empty string on failure.
        try {
            PackageManager localPackageManager = AccountBaseLib.getContext().getPackageManager();
            PackageInfo info = localPackageManager.getPackageInfo("com.evmerel.account", 0);
            String versionName = info.versionName;
            VALog.d(TAG,"getAccountAPKVersion APK VersionName=" + versionName);
            return versionName;
        } catch (Exception localNameNotFoundException) {
            VALog.e(TAG,"have no account apk", localNameNotFoundException);
            return "";
        }
    }

    /**
     * 返回语言和地区字符串
     */
    public static String getLanguage() {
        // Joins language and country with an underscore, e.g. en and US give en_US; an empty
        // country leaves a trailing underscore.
        String str = Locale.getDefault().getLanguage() + "_"
                + Locale.getDefault().getCountry();
        return str;
    }

    /**
     * Strictly greater than P, so API 28 itself gives false and only 29 and later give true.
     */
    public static boolean isAboveAndroidP() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    /**
     * Reads a recovery level string from another package's manifest metadata and accepts only the
     * exact value 1st; a missing package, null metadata or a missing key all give false.
     */
    public static boolean isSetUpWizardSupportNewRecovery() {
        try {
            ApplicationInfo appInfo = AccountBaseLib.getContext().getPackageManager().getApplicationInfo("com.vivo.daemonService",
                    PackageManager.GET_META_DATA);
            String level = appInfo.metaData.getString("com.evmerel.account.recovery");
            return "1st".equals(level);
        } catch (Exception e) {
            VALog.e(TAG,"", e);
            return false;
        }
    }

    /**
     * Converts a HashMap or ArrayList, recursing into their values, into a JSONObject or JSONArray
     * by writing it out with JSONStringer and parsing the text back; any other value is returned
     * unchanged as a leaf. A Map that is not a HashMap, a non-string or null key, or any JSON
     * error makes that call return null, and when it happens in a nested value the parent writes
     * it as a JSON null.
     */
    public static Object jsonEnclose(Object param) {
        Object result = param;
        try {
            if (param instanceof Map) {
                HashMap<String, Object> map = (HashMap<String, Object>) param;
                Iterator iter = map.entrySet().iterator();

                JSONStringer stringer = new JSONStringer();
                stringer = stringer.object();

                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String key = (String) entry.getKey();
                    stringer = stringer.key(key);
                    Object value = entry.getValue();
                    // The recursive call turns nested maps and lists into JSONObject or JSONArray
                    // values before they are written.
                    stringer = stringer.value(jsonEnclose(value));
                }
                stringer = stringer.endObject();
                JSONTokener tokener = new JSONTokener(stringer.toString());
                result = new JSONObject(tokener);
            } else if (param instanceof ArrayList) {
                ArrayList<Object> list = (ArrayList<Object>) param;
                JSONStringer stringer = new JSONStringer().array();
                for (int i = 0; i < list.size(); i++) {
                    stringer = stringer.value(jsonEnclose(list.get(i)));
                }
                stringer = stringer.endArray();
                JSONTokener tokener = new JSONTokener(stringer.toString());
                result = new JSONArray(tokener);
            }
        } catch (Exception e) {
            VALog.e(TAG, "", e);
            result = null;
        }
        return result;
    }

    /**
     * Puts only when the map exists and both key and value are non-empty, so an empty value never
     * overwrites an existing entry.
     */
    public static void checkPut(HashMap<String, String> map, String key, String value) {
        if (map == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        map.put(key, value);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Each feature check like this compares the account package's versionCode to a fixed minimum
     * and re-queries the PackageManager every time; with the package missing, -1 makes all of them
     * false.
     */
    public static boolean isAccountAppSupportLauncher() {
        return Utils.getAccountVersion() >= 5300;
    }

    public static boolean isAccountAppSupportJumpToStore() {
        return Utils.getAccountVersion() >= 6060;
    }

    public static boolean isAccountAppSupportCustomVerifyPasswordDialog() {
        return Utils.getAccountVersion() >= 4020;
    }

    public static boolean isAccountAppSupportGlobal() {
        return getAccountVersion() >= 5000;
    }

    public static boolean isAccountOverSeasupport() {
        return Utils.getAccountVersion() >= 5000;
    }

    /**
     * Lowest threshold here: any installed version from 24 up passes.
     */
    public static boolean isAccountAppSupportAIDL() {
        return  Utils.getAccountVersion() >= 24;
    }

    public static boolean isAccountAppSupportAIDLAndUseNewToken() {
        // The token is checked first, so the package lookup runs only when a non-empty token is
        // present.
        return Utils.isNotEmpty(AccountBase.getInstance().getvivotoken())
                && Utils.isAccountAppSupportAIDL();
    }

    public static boolean isAccountAppCommandAIDL() {
        return  Utils.getAccountVersion() >= 5100;
    }

    /**
     * Unlike isSetUpWizardSupportNewRecovery, reads the same metadata key from the account package
     * itself; only the value 1st counts and any failure gives false.
     */
    public static boolean isAccountSupportAIDLVerifyPassword() {
        VALog.i(TAG,"isAccountSupportAIDLVerifyPassword");
        try {
            ApplicationInfo appInfo = AccountBaseLib.getContext().getPackageManager().getApplicationInfo("com.evmerel.account",
                    PackageManager.GET_META_DATA);
            String level = appInfo.metaData.getString("com.evmerel.account.recovery");
            VALog.i(TAG,"vivo account account_level :"+level);
            return "1st".equals(level);
        } catch (Exception e) {
            VALog.e(TAG,"", e);
            return false;
        }
    }

    /**
     * Builds packageName:pid, e.g. a package with pid 1234 gives name:1234; a null context gives
     * an empty string.
     */
    public static String getPkgNameAndPID(Context context) {
        String pkgAndProcess = "";
        if (context != null) {
            pkgAndProcess = context.getPackageName() + ":" + Utils.getProcessId();
            VALog.d(TAG, "pkgAndProcess is: " + pkgAndProcess);
        }
        return pkgAndProcess;
    }

    public static String getProcessId() {
        int pid = android.os.Process.myPid();
        VALog.d(TAG, "PID is: " + pid);
        return String.valueOf(pid);
    }

    /**
     * Strips plus signs, e.g. +44 becomes 44; replace removes every plus, not only a leading one.
     * Empty or null input returns null.
     */
    public static String getRegionPhoneCode(String phoneCode) {
        if (TextUtils.isEmpty(phoneCode)) {
            return null;
        } else if (phoneCode.startsWith("+")) {
            return phoneCode.replace("+", "");
        } else {
            return phoneCode;
        }
    }

    public static String getDeviceType(){
        if(!TextUtils.isEmpty(mDeviceType)){
            return mDeviceType;
        }
        // Asks a platform device-info class for its type by reflection; an empty answer or a
        // missing class both store phone, so the cache is filled after the first call either way.
        try {
            Class<?> cls = Class.forName("android.util.FtDeviceInfo");
            Method methodExtractNames = cls.getDeclaredMethod("getDeviceType");
            methodExtractNames.setAccessible(true);
            String deviceType = (String)methodExtractNames.invoke(null);
            if (!TextUtils.isEmpty(deviceType)) {
                mDeviceType = deviceType;
            } else {
                mDeviceType = "phone";
            }
        } catch (Exception e) {
            VALog.d(TAG, "getDeviceType is not rom ");
            mDeviceType = "phone";
        }
        return mDeviceType;
    }

    public static boolean isPadOrFoldDevice(){
        String deviceType = getDeviceType();
        // True only for the exact strings tablet and foldable; the phone fallback and any other
        // value give false.
        return "tablet".equals(deviceType) || "foldable".equals(deviceType);
    }

    public static boolean isSupportFillNicknameDialog() {
        return Utils.getAccountVersion() >= 6310;
    }

    /** 用于防止用户连续点击*/
    public static boolean isNotFastClick() {
        // Rejects calls closer than 500 ms to the previous call. The previous time is updated even
        // when a call is rejected, so calls at 0, 300 and 700 ms give true, false, false: 700 is
        // only 400 after 300.
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - sLastClickTime;
        boolean isNotFastClick;
        if (timeD >= MIN_CLICK_DELAY_TIME) {
            isNotFastClick = true;
        } else {
            isNotFastClick = false;
        }
        sLastClickTime = currentTime;
        return isNotFastClick;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Reads this app's own versionCode; a lookup failure is logged and -1 returned, while a null
     * context throws because getPackageManager runs outside the try.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo packInfo;
        int versionCode = -1;
        PackageManager pm = context.getPackageManager();
        try {
            packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            VALog.e(TAG, "", e);
        }
        return versionCode;
    }

    /**
     * Like getAppVersionCode but returns versionName, or null when the lookup fails.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo packInfo;
        String versionName = null;
        PackageManager pm = context.getPackageManager();
        try {
            packInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            VALog.e(TAG, "", e);
        }
        return versionName;
    }
}
