package com.evmerel.theme.utils;

import ad.cpd.CpdAppInfo;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import text2.ConcatUtils;

public class ThemeUtils {
    public static String LOCAL_RESOURCES_FLAG = "local_resources_flag";
    private static String methodName = "";
    private static String LAUNCHER_DEFAULT = "com.evmerel.launcher2";


    public static boolean isPromotionChargeForFree(ThemeItem themeItem) {
        // Requires a promotion name and a price of exactly 0. A null item gives false.
        return (themeItem == null || TextUtils.isEmpty(themeItem.getPromoteName()) || themeItem.getPrice() != 0) ? false : true;
    }

    public static boolean isPromotionItem(ThemeItem themeItem) {
        return (themeItem == null || TextUtils.isEmpty(themeItem.getPromoteName())) ? false : true;
    }

    public static boolean isRoot() {
        boolean z = false;
        String systemProperties = ReflectionUnit.getSystemProperties("persist.sys.is_root");
        ThemeLog.verbose("ThemeUtils", "push prop: persist.sys.is_root:"+systemProperties);
        // Only the exact value "1" counts. An absent or other value gives false.
        if ("1".equals(systemProperties)) {
            z = true;
        }
        return z;
    }

    public static boolean isRunningInSettings() {
        String processName = getProcessName();
        // A prefix match so that secondary processes of the settings package also count.
        boolean ret = processName != null && processName.startsWith("com.android.settings");
        androidx.recyclerview.widget.a_2.s("isRunningInSettings :", ret, "ThemeSearchIndexablesProvider");
        return ret;
    }


    /**
     * Returns true only when both files exist, report the same available() size and hold identical
     * bytes up to that size. A missing file or any IO error gives false.
     */
    private static boolean isSameFile(String filePath1, String filePath2){
        File file1 = new File(filePath1);
        File file2 = new File(filePath2);
        if (!file1.exists() || !file2.exists()) {
            ThemeLog.debug("ThemeUtils", "isSameFile, some null, return false!");
            return false;
        }

        ThemeLog.debug("ThemeUtils", "isSameFile, all exsit, continue!");
        FileInputStream fis1 = null;
        FileInputStream fis2 = null;
        try {
            fis1 = new FileInputStream(filePath1);
            fis2 = new FileInputStream(filePath2);

            int size1 = fis1.available();
            int size2 = fis2.available();
            if (size1 != size2) {
                return false;
            }

            byte[] buffer1 = new byte[size1];
            byte[] buffer2 = new byte[size2];
            fis1.read(buffer1);
            fis2.read(buffer2);
            for (int i=0; i<size1; i++) {
                if (buffer1[i] != buffer2[i]) {
                    return false;
                }
            }
            ThemeLog.debug("ThemeUtils", "isSameFile, same file!");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeSilently(fis1);
            CloseUtils.closeSilently(fis2);
        }
        return true;
    }

    public static boolean isSameUrlRes(String url, String apiValue) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(apiValue)) {
            // The scheme is taken from url alone, so an https url never matches an http apiValue.
            if (url.startsWith("https://")) {
                return isSameUrlWithPrefix(url, apiValue, "https://", "/");
            } else {
                if (url.startsWith("http://")) {
                    return isSameUrlWithPrefix(url, apiValue, "http://", "/");
                }
                return false;
            }
        }
        return false;
    }

    public static boolean isSameUrlWithPrefix(String url, String apiValue, String startStr, String endStr) {
        try {
            if (url.startsWith(startStr) && apiValue.startsWith(startStr)) {
                String url1 = url.substring(url.indexOf(startStr) + startStr.length());
                String url2 = apiValue.substring(apiValue.indexOf(startStr) + startStr.length());
                int endIndex = url1.indexOf(endStr);
                if (endIndex == -1) {
                    return false;
                } else {
                    url1 = url1.substring(endIndex + 1);
                    endIndex = url2.indexOf(endStr);
                    if (endIndex == -1) {
                        return false;
                    }
                    url2 = url2.substring(endIndex + 1);
                    return !TextUtils.isEmpty(url1) && TextUtils.equals(url1, url2);
                }
            }
            return false;
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "isSameUrlWithPrefix err: ", e);
            return false;
        }
    }

    public static boolean isServiceIntentAvailable(Context context, String str) {
        try {
            // Treats the string as an intent action. True only when some service resolves it.
            if (context.getPackageManager().queryIntentServices(new Intent(str), 0).size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isServiceWork(Context context, String str) {
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null || runningServices.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningServices.size(); i++) {
            // Compares the class name only, so the same class name in another package also
            // matches.
            if (TextUtils.equals(runningServices.get(i).service.getClassName().toString(), str)) {
                return true;
            }
        }
        return false;
    }

    private static int mSetCalRingAvailable = -1;

    /**
     * Probes writability by writing the current calendar_sound value back onto itself. The result
     * is cached in a tri-state: -1 means not probed, 1 means available, 0 means unavailable. Only
     * the first call in a process touches the setting.
     */
    public static boolean isSetCalAvailable(Context context) {
        if (mSetCalRingAvailable == -1) {
            try {
                SettingsHelper.putString(context, "calendar_sound", SettingsHelper.getString(context, "calendar_sound"));
                mSetCalRingAvailable = 1;
            } catch (IllegalArgumentException e) {
                ThemeLog.debug("ThemeUtils", "return false:  cannot keep your settings in the secure settings.");
                mSetCalRingAvailable = 0;
            } catch (Throwable th) {
                mSetCalRingAvailable = 0;
            }
            androidx.recyclerview.widget.a_2.t(ConcatUtils.newBuilderWith("isSetCalAvailable, mSetCalRingAvailable: "),
                    mSetCalRingAvailable, "ThemeUtils");
        }
        return mSetCalRingAvailable == 1;
    }

    public static boolean isShowTagInSearchList(ThemeItem themeItem) {
        // True only for categories 1 and 4, and never on a pad.
        return (themeItem == null || !(themeItem.getCategory() == 1 || themeItem.getCategory() == 4)) ? false : !DeviceInfo2.getInstance().isPad() ;
    }

    /**
     * Returns true if the skylight permission dialog state is 1, and also when the setting cannot be read.
     */
    public static boolean isSkyLightWallpaperPermissionGrant() {
        boolean granted = true;
        try {
            // A missing setting reads as the default 0, which is not granted.
            if (Settings.System.getInt(ThemeApp.getInstance().getContentResolver(),
                    "behavior_skylight_permission_dialog_state",
                    0)
                    != 1) {
                granted = false;
            }
        } catch (Exception e) {
        }
        return granted;
    }

    private static int smallScreenExistFlag = -1;
    /**
     * Cached for the life of the process after the first call, so a display attached later is not
     * seen.
     */
    public static boolean isSmallScreenExist() {
        if (smallScreenExistFlag >= 0) {
            return smallScreenExistFlag == 1;
        }
        DisplayManager displayManager =
                (DisplayManager) ThemeApp.getInstance().getSystemService(Context.DISPLAY_SERVICE);
        // display id 4096 is the secondary small screen
        if (displayManager.getDisplay(4096) != null) {
            smallScreenExistFlag = 1;
        } else {
            smallScreenExistFlag = 0;
        }
        return smallScreenExistFlag == 1;
    }

    public static boolean isSupportHeightSensor(Context context) {
        boolean support = false;
        try {
            // -1 is Sensor.TYPE_ALL, which lists every sensor before filtering by type. Any
            // exception reports no support.
            List<Sensor> sensorList = ((SensorManager)context.getSystemService(Context.SENSOR_SERVICE)).getSensorList(-1);
            ThemeLog.i("ThemeUtils", "isSupportElevation sensorList: " + sensorList.size());
            Iterator<Sensor> it = sensorList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (66588 == it.next().getType()) {
                    support = true;
                    break;
                }
            }
        } catch (Exception e) {
            support = false;
            ThemeLog.e("ThemeUtils", "isSupportHeightSensor exception");
        }
        ExposeLogUtils.logInfoWithBoolean("isSupportHeightSensor support: ", support, "ThemeUtils");
        return support;
    }

    public static boolean isSupportNavigationBar() {
        Object obj = null;
        try {
            Class c1 = ReflectionUnit.maybeForName("android.view.WindowManagerGlobal");
            if (c1 == null) {
                return false;
            }
            Class c2 = ReflectionUnit.maybeForName("android.view.IWindowManager");
            if (c2 == null) {
                return false;
            }
            Method getServiceMethod = ReflectionUnit.maybeGetMethod(c1, "getWindowManagerService");
            if (getServiceMethod == null) {
                return false;
            }
            Object invoke = ReflectionUnit.invoke(getServiceMethod, null, new Object[0]);
            if (invoke == null) {
                return false;
            }
            // Tries the no-argument hasNavigationBar first. If it is absent, falls back to the int
            // overload with the focused screen id. A null objArr is passed to the no-argument
            // call.
            Method maybeGetMethod = ReflectionUnit.maybeGetMethod(c2, "hasNavigationBar", null);
            Object[] objArr = null;
            if (maybeGetMethod == null) {
                objArr = new Object[]{getFocusScreenId()};
                maybeGetMethod = ReflectionUnit.maybeGetMethod(c2, "hasNavigationBar", Integer.TYPE);
            }
            if (maybeGetMethod != null) {
                obj = ReflectionUnit.invoke(maybeGetMethod, invoke, objArr);
            }
            if (obj != null) {
                return ((Boolean) obj).booleanValue();
            }
            return false;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, ConcatUtils.newBuilderWith("error! when check if support navigation bar,e="), "ThemeUtils");
            return false;
        }
    }

    /**
     * Never true on a pad, whatever the category.
     */
    public static boolean isSupportVip(int i) {
        if (DeviceInfo2.getInstance().isPad()) {
            return false;
        }
        if (i == 1 || i == 4 || i == 7) {
            return true;
        }
        return false;
    }

    public static boolean isSurpportCalendarNotiVersion(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo("com.evmerel.calendar", PackageManager.GET_META_DATA);
            ApplicationInfo applicationInfo2 = context.getPackageManager().getApplicationInfo("com.android.settings", PackageManager.GET_META_DATA);
            // Leaves early only when both packages lack metadata. If just one lacks it, the
            // dereference below throws and the catch returns false. A true result needs both flags
            // set.
            if ((applicationInfo == null || applicationInfo.metaData == null) && (applicationInfo2 == null || applicationInfo2.metaData == null)) {
                return false;
            }
            Boolean valueOf = Boolean.valueOf(applicationInfo.metaData.getBoolean("setting_sound"));
            Boolean valueOf2 = Boolean.valueOf(applicationInfo2.metaData.getBoolean("calendar_ringtones_support"));
            ThemeLog.i("ThemeUtils", "isEnoughCalendarVersion: return = " + (valueOf.booleanValue() && valueOf2.booleanValue()));
            if (valueOf.booleanValue() && valueOf2.booleanValue()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, ConcatUtils.newBuilderWith("isSurpportCalendarNotiVersion: "), "ThemeUtils");
            return false;
        }
    }

    public static boolean isSurpportThirdThemeIconSize(Context context) {
        boolean z = false;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(LAUNCHER_DEFAULT, PackageManager.GET_META_DATA);
            if (!(applicationInfo == null || applicationInfo.metaData == null)) {
                Boolean valueOf = Boolean.valueOf(applicationInfo.metaData.getBoolean("vivo.support.theme.modify.size"));
                ThemeLog.i("ThemeUtils", "isSurpportThirdThemeIconSize: return = " + valueOf);
                return valueOf.booleanValue();
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, ConcatUtils.newBuilderWith("isSurpportThirdThemeIconSize: "), "ThemeUtils");
            z = false;
        }
        return z;
    }

    public static boolean isSystemApp(PackageManager packageManager, String str) {
        int i = 0;
        try {
            i = packageManager.getApplicationInfo(str, 0).flags;
        } catch (Exception e) {
        }
        // Bit 1 is ApplicationInfo.FLAG_SYSTEM. If the package is not found, the flags stay 0 and
        // the result is false.
        if ((i & 1) != 0) {
            return true;
        }
        return false;
    }

    public static boolean isTHAndOverseasAndTryRes(ThemeItem themeItem) {
        return isOverseas() && TextUtils.equals("TH", getCountryCode()) && TextUtils.equals(themeItem.getRight(), "try");
    }

    public static boolean isTalkbackOpened(Context context) {
        try {
            // Reads the enabled accessibility services for the current user. The value is a
            // colon-separated list of components, and TalkBack is found only by an exact component
            // match.
            String str = (String) ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(ReflectionUnit.maybeForName("android.provider.Settings$Secure"), "getStringForUser", ContentResolver.class, String.class, Integer.TYPE), null, new Object[]{context.getContentResolver(), "enabled_accessibility_services", ThemeConstants.CURRENT_USER_ID});
            if (str == null) {
                return false;
            }
            TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
            simpleStringSplitter.setString(str);
            while (simpleStringSplitter.hasNext()) {
                if (TextUtils.equals(simpleStringSplitter.next(), "com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("isTalkbackOpened: "), "ThemeUtils");
            return false;
        }
    }


    public static boolean isTestMode() {
        String systemProperties = ReflectionUnit.getSystemProperties("vivo.theme.dev");
        ThemeLog.verbose("ThemeUtils", "push prop: vivo.theme.dev:" + systemProperties);
        // Only the exact value "yes" enables test mode.
        return "yes".equals(systemProperties);
    }

    public static boolean isThemeAlreadyCopyed(Context context, String str) {
        boolean z = true;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int i = defaultSharedPreferences.getInt(str, 0);
        ThemeLog.verbose("ThemeUtils", ConcatUtils.newBuilderThree("copyThemeFromRes ", str, " isAlreadyCopyed = ").append(i == 1).toString());
        // A recorded density change forces a fresh copy, whatever is stored for this key.
        // Otherwise a stored 1 means the theme was already copied.
        if (!defaultSharedPreferences.getBoolean("density_changed", false)) {
            if (i != 1) {
                z = false;
            }
            return z;
        }
        ThemeLog.verbose("ThemeUtils", "density changed, copy theme again.");
        return false;
    }

    public static boolean isThemeCardNotAdded(Context context) {
        Cursor cursor = null;
        try {
            // Any card of type 54 already on the board means the card was added.
            cursor = context.getContentResolver().query(Uri.parse("content://com.vivo.mirafen/cards"), null, "type=?", new String[]{"54"}, null);
            if (cursor != null && cursor.getCount() > 0) {
                return false;
            }
            // Boards below versionCode 30000 report false. A missing package throws, and the catch
            // also reports false.
            if (context.getPackageManager().getPackageInfo("com.vivo.mirafen", 0).versionCode < 30000) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeSilently(cursor);
        }
        return true;
    }

    public static String isThreePartyApkSupport(Context context, String packageName, String metaName) {
        try {
            // A meta key that is missing or not a Boolean makes the cast or unboxing throw, and
            // the catch turns that into "". The result is only ever "1" or "".
            if (isPkgInstalled(context, packageName) && !metaName.isEmpty() && ((Boolean) context
                    .getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                    .metaData.get(metaName)).booleanValue()) {
                return "1";
            } else {
                return "";
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessage(e, ConcatUtils.newBuilderWith("isThreePartyApkSupport"), "ThemeUtils");
            return "";
        }
    }

    public static boolean isTryuseRes(String str) {
        return TextUtils.equals("try", str);
    }

    /**
     * Reports whether the file loads as a typeface. From Android P on, a result equal to
     * Typeface.DEFAULT also counts as a failed load. Any failing file is deleted, so callers must
     * not reuse the path after a false result.
     */
    public static boolean isTtfFileRight(String str) {
        boolean z = false;
        try {
            Typeface createFromFile = Typeface.createFromFile(str);
            boolean z2;
            if (createFromFile == null) {
                z2 = false;
            } else {
                z2 = true;
            }
            if (!(z2 && isAndroidPorLater())) {
                z = z2;
            } else if (createFromFile != Typeface.DEFAULT) {
                z = true;
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("isTtfFileRight exception = "), "ThemeUtils");
        }
        if (!z) {
            try {
                new File(str).delete();
            } catch (Exception e) {
            }
        }
        ExposeLogUtils.logVerboseWithBoolean("isTtfFileRight check result=", z, "ThemeUtils");
        return z;
    }

    public static boolean isUTF8(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            // Java strings always encode to UTF-8. The round trip differs only when the string
            // holds unpaired surrogates, which become '?'. Empty or null gives false.
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            return str.equals(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isUseDefTheme() {
        String dataInstallPath = InstallPathUtils.getDataInstallPath(1);
        // The absence of the description file under install path type 1 is what marks the default
        // theme in use.
        if (!new File(ConcatUtils.newBuilderWith(dataInstallPath).append(File.separator).append(ThemeConstants.DESCRIPTION_FILE).toString()).exists()) {
            ThemeLog.debug("ThemeUtils", "current using default theme.");
            return true;
        }
        ThemeLog.debug("ThemeUtils", "current NOT using default theme.");
        return false;
    }

    private static boolean isValueChanged(String str, String newValue) {
        // Checks the value under the shared LOCAL_RESOURCES_FLAG group.
        return isValueChanged(LOCAL_RESOURCES_FLAG, str, newValue);
    }

    public static boolean isVgcSameWallpaper() {
        String defaultDeskWallpaper = getVgcPath(9, 0);
        String defaultLockWallpaper = getVgcPath(9, 1);
        ThemeLog.debug("ThemeUtils", "isVgcSameWallpaper, defaultDeskWallpaper:" + defaultDeskWallpaper + ", defaultLockWallpaper:" + defaultLockWallpaper);
        // If either default path is missing, the wallpapers are treated as the same.
        if (TextUtils.isEmpty(defaultDeskWallpaper) || TextUtils.isEmpty(defaultLockWallpaper)) {
            return true;
        }
        return isSameFile(defaultDeskWallpaper, defaultLockWallpaper);
    }

    private static long mLastClickTime = 0;
    /**
     * Throttles clicks through one shared static timestamp. A new non-null methodName resets the
     * timestamp to 0, so the first click for that name always passes. A null name keeps the
     * current key. For example, with timeGap 500 and the last accepted click at 1000, a click at
     * 1300 is rejected and one at 1600 is accepted.
     */
    public static boolean isViewTimeLimitClick(int timeGap, String methodName) {
        if (methodName != null && !ThemeUtils.methodName.equals(methodName)) {
            ThemeUtils.methodName = methodName;
            ThemeUtils.mLastClickTime = 0;
        }

        long currentClickTime = System.currentTimeMillis();
        long timeDistanceToLastTime = currentClickTime - mLastClickTime;
        if (currentClickTime > mLastClickTime && timeDistanceToLastTime >= timeGap) {
            mLastClickTime = currentClickTime;
            return true;
        } else if (timeDistanceToLastTime < 0) {
            mLastClickTime = currentClickTime;
            return true;
        }
        return false;
    }

    public static void jumpToAppStoreDetail(Context context, String pkgName, String id, String recommendPosKey, String useId, boolean autoDown,
                                            CpdAppInfo cpdAppInfo) {
        Intent intent = new Intent();
        // The store uri carries id, while the "id" extra in the map carries pkgName.
        Uri uri = new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", id).build();
        intent.setPackage("com.evmerel.appstore");
        intent.setData(uri);
        HashMap hashMap = new HashMap();
        hashMap.put("id", pkgName);
        hashMap.put("is_auto_down", String.valueOf(autoDown));
        hashMap.put("th_name", "theme_detailpage");
        hashMap.put("th_version", Integer.toString(-1));
        hashMap.put("third_param", recommendPosKey);
        hashMap.put("third_st_param", useId);
        // Channel and referrer entries are added only when present and non-empty.
        if (cpdAppInfo != null) {
            if (!TextUtils.isEmpty(cpdAppInfo.getChannelTicket())) {
                hashMap.put("th_channel", cpdAppInfo.getChannelTicket());
            }

            Map<String, Object> transData = cpdAppInfo.getTransData();
            if (transData != null) {
                Object refer = transData.get("install_referrer");
                if (refer instanceof String) {
                    String referStr = (String) refer;
                    if (!TextUtils.isEmpty(referStr)) {
                        hashMap.put("install_referrer", referStr);
                    }
                }
            }
        }

        // The map travels as a single Serializable extra named "param".
        intent.putExtra("param", hashMap);
        context.startActivity(intent);
    }
}
