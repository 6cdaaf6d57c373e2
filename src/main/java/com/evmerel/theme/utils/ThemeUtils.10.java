package com.evmerel.theme.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.UserManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import androidx.core.content.ContextCompat;
import app.data.model.VersionRegistry;
import app.prefs.PreferencesProviderUtil;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.task.MemberInformationQuery;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ThemeUtils {
    private static Integer cpdTaskObjectiveType;
    private static boolean KEEP_NIGHT_MODE = false;
    public static Locale sLocale = Locale.getDefault();
    public static String LOCAL_RESOURCES_FLAG = "local_resources_flag";
    public static String DEVICE_FOLD_ABLE = "foldable";
    private static int mIsP3ColorModeSupport = -1;
    private static int overSeas = -1;

    public static boolean isCMCCMode() {
        boolean cmccMode = false;
        String optVersion = ReflectionUnit.getSystemProperties("ro.vivo.op.entry", "no");
        if (optVersion == null) {
            return false;
        }
        // Any value containing "CMCC" qualifies except the three exact variants listed, e.g.
        // "CMCC" or "CMCC_RWC" pass here.
        if (optVersion.contains("CMCC") && !optVersion.equals("CMCC_SC")
                && !optVersion.equals("CMCC_RWB") && !optVersion.equals("CMCC_RWA")) {
            cmccMode = true;
        }
        // From Android P on, every CMCC_RW variant is excluded too, so "CMCC_RWC" is true only
        // before P.
        if (cmccMode && isAndroidPorLater() && optVersion.contains("CMCC_RW")) {
            cmccMode = false;
        }
        return cmccMode;
    }

    public static boolean isCPDNeedExperienceApp() {
        // Read from preferences once per process; later changes to the stored value are not seen
        // until restart.
        if (cpdTaskObjectiveType == null) {
            SharedPreferences balanceSharedPre = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
            cpdTaskObjectiveType = balanceSharedPre.getInt("cpdTaskObjectiveType", 0);
        }
        ThemeLog.d("ThemeUtils", "isCPDNeedExperienceApp cpdTaskObjectiveType: " + cpdTaskObjectiveType);
        if (cpdTaskObjectiveType == null) {
            return false;
        }
        return (cpdTaskObjectiveType == 2);
    }

    public static boolean isCaptainAmericaThemeDefault() {
        String strThemeName = ReflectionUnit.getSystemProperties("persist.sys.theme", "");
        boolean result = "Captain_America".equals(strThemeName);
        ExposeLogUtils.logVerboseWithBoolean("isCaptainAmericaThemeDefault = ", result, "ThemeUtils");
        return result;
    }


    public static boolean isCharSetNotContainsEmoji(String text) {
        if (!TextUtils.isEmpty(text)) {
            try {
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    // Stops at the first UTF-16 code unit above 60000 and returns false; null or
                    // empty text returns true.
                    if (ch > 60000) {
                        ThemeLog.d("ThemeUtils", "char is " + ch + ",ascii is " + (int) ch + ",ascii maybe abnormal,just exit.");
                        return false;
                    }
                }
            } catch (Exception e) {
                ThemeLog.e("ThemeUtils", "convert char to ascii failed:", e);
            }
        }
        return true;
    }

    /**
     * 授权类型
     */
    public static boolean isCheckType(ThemeItem item) {
        if (item == null) {
            return false;
        }
        // Only categories 1, 7 and 4 qualify, and both the VIP-free-use and VIP-status flags must
        // be set.
        if ((item.getCategory() == 1 || item.getCategory() == 7
                || item.getCategory() == 4)
                && item.isVipFreeUse() && item.isVipStatus()) {
            return true;
        }
        return false;
    }

    // 是否为中文语言
    public static boolean isChinese() {
        // Needs both language zh and country CN, so zh_TW or zh_HK return false; sLocale is a
        // static snapshot and only changes if reassigned.
        Locale locale = sLocale;
        if (locale == null
                || (!locale.getLanguage().equals("zh")
                || !locale.getCountry().equals("CN"))) {
            return false;
        }
        return true;
    }

    /**
     * 是否为CPD 应用
     */
    public static boolean isCpdApp(String appId) {
        ThemeLog.i("ThemeUtils", "isCpdApp: " + appId);
        // appId must be non-null; only the first character is checked.
        return (appId.startsWith("2") || appId.startsWith("5") || appId.startsWith("6"));
    }

    public static boolean isCurThemeIsOfficial() {
        return isCurThemeIsOfficial(true);
    }

    public static boolean isCurThemeIsOfficialForPad() {
        String dataInstallPath = ThemeItzUtils.getDataInstallPath(1);
        File dataFile = new File(dataInstallPath + ThemeConstants.DESCRIPTION_FILE);
        ThemeLog.i("ThemeUtils", "isCurThemeIsOfficialForPad dataFile.exists():" + dataFile.exists());
        // The current theme counts as official when no description file exists under the data
        // install path for type 1.
        return !dataFile.exists();
    }

    public static boolean isCurrentSimplelauncher(Context context) {
        String defaultLauncher = getCurrentLauncherPackageName(context);
        return "com.vivo.simplelauncher".equals(defaultLauncher);
    }

    public static boolean isCurrentTraditionalLauncher(Context context) {
        String defaultLauncher = getCurrentLauncherPackageName(context);
        // Any launcher other than the three listed, including a null package name, counts as
        // traditional.
        return !"com.evmerel.scene.tech".equals(defaultLauncher) &&
                !"com.evmerel.scene.launcher.theme".equals(defaultLauncher) &&
                !"com.evmerel.scene.indoor".equals(defaultLauncher);
    }

    public static boolean isCurrentVivoLauncher() {
        String defaultLauncher = getCurrentLauncherPackageName(ThemeApp.getInstance());
        return "com.evmerel.launcher2".equals(defaultLauncher);
    }

    public static boolean isCustomSyriBex(ThemeItem item) {
        if (item == null) {
            return false;
        }
        if (item.getCategory() == 12) {
            String resid = item.getResId();
            if (!TextUtils.isEmpty(resid) && resid.startsWith(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDigitalStart(String payTypeStr) {
        if (!TextUtils.isEmpty(payTypeStr)) {
            if (isOverseas()) {
                // Overseas strings are judged by their second character; a one-character string
                // can only match the localized free label. E.g. "$5" is true overseas, "5" alone
                // is not.
                if ((payTypeStr.length() > 1 && TextUtils.isDigitsOnly(payTypeStr.subSequence(1, 2))) ||
                        TextUtils.equals(payTypeStr, ThemeApp.getInstance().getString(R.string.payment_free))) {
                    return true;
                }
            } else if (TextUtils.isDigitsOnly(payTypeStr.subSequence(0, 1)) ||
                    TextUtils.equals(payTypeStr, ThemeApp.getInstance().getString(R.string.payment_free))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDisallowSetWallpaper() {
        boolean isupport = false;
        try {
            // Before Android P this always reports false without asking UserManager.
            if (!isAndroidPorLater()) {
                return false;
            }
            UserManager userManager = (UserManager) ThemeApp.getInstance().getSystemService(Context.USER_SERVICE);
            final Method method = ReflectionUnit.maybeGetMethod(userManager.getClass(),
                    "hasUserRestriction", String.class);
            // Any failure in the reflective call ends in the catch and leaves the result false.
            isupport = (Boolean) ReflectionUnit.invoke(method, userManager, UserManager.DISALLOW_SET_WALLPAPER);
            ThemeLog.d("ThemeUtils", "isDisallowSetWallpaper result= " + isupport);
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, new StringBuilder("isDisallowSetWallpaper error e = "), "ThemeUtils");
        }
        return isupport;
    }

    public static boolean isDiySyriBexInResDataDir(Context context) {
        try {
            ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(InputImeUtils.joviImePackageName, PackageManager.GET_META_DATA);
            // The flag must be declared in the IME's metadata; an absent key or package gives
            // false.
            if (appinfo != null && appinfo.metaData != null
                    && appinfo.metaData.containsKey("themeres.support.syribex.indatadir")) {
                boolean t = appinfo.metaData.getBoolean("themeres.support.syribex.indatadir");
                ThemeLog.i("ThemeUtils", "produceDiyInputInDataDir:" + t);
                return t;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ThemeLog.e("ThemeUtils", "getDiySyriBexInResDataDir ex:" + ex.getMessage());
        }
        return false;
    }

    //return true if default_lang is us
    public static boolean isEnglish() {
        // Requires both language en and country US; en_GB returns false.
        if (sLocale == null) {
            return false;
        }
        String country = sLocale.getCountry();
        String lang = sLocale.getLanguage();
        return "US".equals(country) && "en".equals(lang);
    }

    public static boolean isFirstRom12OnlyProject() {
        float rom = convertToFloat(getFirstOsVersion(), 11.0f);
        if (rom > 12.0f) {
            return false;
        }
        // True only when the parsed version is exactly 12.0; "12.5" is rejected above, and an
        // unparsable value falls back to 11.0 and gives false.
        return !(rom < 12.0f ? true : false);
    }

    public static boolean isFirstRom12Project() {
        float rom = convertToFloat(getFirstOsVersion(), 11.0f);
        return !(rom < 12.0f ? true : false);
    }

    public static boolean isFirstRom13Project() {
        // The fallback 4.5 is below 13, so an unparsable first OS version gives false.
        float rom = convertToFloat(OsVersionUtils.getFirstOsVersion(), 4.5f);
        return !(rom < 13.0f ? true : false);
    }

    public static boolean isFirstRom14Project() {
        // The fallback 4.5 is below 14, so an unparsable first OS version gives false.
        float rom = convertToFloat(OsVersionUtils.getFirstOsVersion(), 4.5f);
        return !(rom < 14.0f ? true : false);
    }

    public static boolean isFoldAble() {
        String deviceType = "";
        try {
            Class<?> clazz = Class.forName("android.util.FtDeviceInfo");
            Method method = clazz.getMethod("getDeviceType");
            // On any reflection failure deviceType stays empty, so the result is false.
            deviceType = (String) method.invoke(null);
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "getDeviceType", e);
        }
        return DEVICE_FOLD_ABLE.equals(deviceType);
    }

    public static boolean isFromNewCamera() {
        try {
            final String newCameraVersion = "11.0.4.0";
            String currentCameraVersion = ThemeApp.getInstance().getPackageManager()
                    .getPackageInfo("com.android.camera", 0).versionName;
            String[] newCameraVersionArr = newCameraVersion.split("\\.");
            String[] currentCameraVersionArr = currentCameraVersion.split("\\.");
            ThemeLog.i("ThemeUtils", "isFromNewCamera: newCameraVersion == " + newCameraVersion + "  currentCameraVersion == " + currentCameraVersion);
            for (int i = 0; i < currentCameraVersionArr.length; i++) {
                int current = NumberUtils.parseInt(currentCameraVersionArr[i]);
                int target = NumberUtils.parseInt(newCameraVersionArr[i]);
                // 第一个不同的版本段决定新旧
                if (current != target) {
                    return current > target;
                }
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder("isFromNewCamera error: "), "ThemeUtils");
        }
        return false;
    }

    /**
     * 是否可打开瀑布流
     *
     * @param id 资源id
     * @param category resType
     */
    public static boolean isHasFeed(int id, int category) {
        if (category != 5) return false;

        boolean isShowFrvTag = true;
        Boolean showFeed = ThemeConstants.sShowFeedHashMap.get(String.valueOf(id));
        if (showFeed != null) {
            // A missing entry in sShowFeedHashMap defaults to showing the feed.
            isShowFrvTag = showFeed;
        }
        if (!isShowFrvTag)  return false;

        ArrayList<ThemeConstants.FeedResTagBean> listTag = ThemeConstants.sFeedResTagBeanHashMap.get(String.valueOf(id));
        // More than two entries are needed; exactly two, or no list at all, counts as too few.
        if (listTag != null && listTag.size() > 2) {
            return true;
        }
        //同一个标签下卡片不足三个时，不显示frv标签
        ThemeConstants.sShowFeedHashMap.put(String.valueOf(id), false);
        return false;
    }

    public static boolean isHaveRestoreDisassembleApply(int resType, boolean isLoggedIn) {
        Map<Integer, ThemeItem.DisassembleApplyItem> disassembleApplyItemMap = getDisassembleApplyItemMap();
        if (disassembleApplyItemMap == null || disassembleApplyItemMap.isEmpty()) {
            return false;
        }
        ArrayList<Integer> indexList = getAllDisassembleApplyTypes();
        // Walks the list of all disassemble types rather than the map keys, so map entries under
        // other keys are ignored.
        for (int i = 0; i < indexList.size(); i++) {
            int item = indexList.get(i);
            ThemeItem.DisassembleApplyItem applyItem = disassembleApplyItemMap.get(item);
            if (applyItem != null && applyItem.useType == resType) {
                // For type 116, a VIP-retained item does not count while the user is logged in;
                // any other matching type counts at once.
                if (resType != 116 || !applyItem.isVipRetain || !isLoggedIn) {
                    return true;
                }
            }
        }
        return false;
    }

    //是否需要滑动
    public static boolean isImmersionPreviewNeedSlide(ThemeItem item) {
        boolean needSlide = false;
        if (item == null) {
            return false;
        }
        if (item.isAiFont() || item.getIsInnerRes() || ThemeUtils.isCustomSyriBex(item)
                || item.getCategory() == 105 || TextUtils.equals(item.getLocalResType(),"0")
                || item.getLWIsOffical() || item.getPfrom() == 15) {
            needSlide = true;
        }
        ExposeLogUtils.logInfoWithBoolean("isNeedSlide: needSlide = ", needSlide, "ThemeUtils");
        // Returns the inverse of needSlide: true only when none of the listed conditions hold, and
        // false for a null item; the log line shows the value before inversion.
        return !needSlide;
    }

    public static boolean isInnerSyriBex(ThemeItem item) {
        if (item == null) {
            return false;
        }
        if (item.getCategory() == 12
                && item.getIsInnerRes()) {
            return true;
        }
        return false;
    }

    public static boolean isIntentAvailable(Context context, String action) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(action);
            // MATCH_DEFAULT_ONLY only counts activities whose filters include CATEGORY_DEFAULT.
            List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo.size() > 0) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean isItemVipFreeUse(ThemeItem item) {
        if (item == null) {
            return false;
        }
        int category = item.getCategory();
        // Same categories as isCheckType, but only the VIP-free-use flag is needed.
        if ((category == 1 || category == 7
                || category == 4)
                && item.isVipFreeUse()) {
            return true;
        }
        return false;
    }

    // 判断是否支持自适应高度
    public static boolean isJovISupportHeight(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appinfo = pm.getApplicationInfo("com.vivo.assistant", PackageManager.GET_META_DATA);
            // A missing package or a null metaData bundle lands in the catch and yields false;
            // only the value 1 counts as supported.
            if (appinfo.metaData.containsKey("jovi_height_support_version")) {
                int v = appinfo.metaData.getInt("jovi_height_support_version");
                if (v == 1) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ExposeLogUtils.appendExceptionError(ex, new StringBuilder("[isWallpaperSupportHeight] read author fail:"), "ThemeUtils");
        }
        return false;
    }

    /**
     * 是否保持夜间模式
     */
    public static boolean isKeepNightMode() {
        boolean isNightMode = KEEP_NIGHT_MODE && isNightMode();
        androidx.recyclerview.widget.a_2.s("isKeepNightMode:", isNightMode, "ThemeUtils");
        return isNightMode;
    }

    public static boolean isLiteRunningWhenThemeNotUninstall(Context context) {
        if (context == null) {
            // A null context falls back to the application instance.
            context = ThemeApp.getInstance();
        }
        if (context == null) {
            ThemeLog.d("ThemeUtils", "cannot get context, exit");
            return false;
        }
        // 当主题未卸载时, 检查当前运行的是否为lite版本
        if (DeviceInfo2.getInstance().isLite() && AppInstallUtils.isAppInstalled(context, "com.evmerel.theme")) {
            ThemeLog.e("ThemeUtils", "when theme is not uninstall, now lite is running!");
            return true;
        }
        return false;
    }

    public static boolean isMTKPlatform() {
        try {
            Class<?> cls = ReflectionUnit.maybeForName("android.os.FtBuild");
            if (cls == null) {
                return false;
            }
            final Method method = ReflectionUnit.getObjectMethod(cls, "isMTKPlatform");
            if (method == null) {
                return false;
            }
            // The method is invoked with the class as receiver; a missing class or method returns
            // false before the call.
            final boolean mtk = (Boolean) ReflectionUnit.invoke(method, cls);
            ThemeLog.d("ThemeUtils", "isMtk : " + mtk);

            return mtk;
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, new StringBuilder("error :"), "ThemeUtils");
        }

        return false;
    }

    public static boolean isMemberStorageStatus() {
        String memberInfoJson = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(memberInfoJson)) {
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(memberInfoJson);
            // Member data must be both valid and activated; a missing or unparsable stored JSON
            // gives false.
            if (memberInformationQuery != null && memberInformationQuery.getMemberData() != null &&
                    memberInformationQuery.getMemberData().isValid() && memberInformationQuery.getMemberData().isActivated()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMonkeyMode() {
        // True if either the system property or ActivityManager reports a monkey run.
        return ReflectionUnit.getBooleanSystemProperties("ro.monkey", false) || ActivityManager.isUserAMonkey();
    }

    public static boolean isMonsterModeOn() {
        int powerType = SettingsHelper.getInt(ThemeApp.getInstance(), "power_save_type", -1);
        return powerType == 5;
    }

    public static boolean isNeedClearLocalCache(boolean isReserved) {
        return isNeedClearLocalCache(isReserved, 0);
    }

    public static boolean isNeedClearLocalCacheForOffical() {
        final String versionName = ReflectionUnit.getSystemProperties("ro.vivo.product.version");
        final String appVersionName = ThemeUtils.getAppVersion();
        // Both the product version and the app version are tracked under keys of their own for
        // this check, so the wallpaper check below fires independently of this one.
        if ((isValueChanged("need_to_clear_local_cache_for_offical", versionName))
                || isValueChanged("com.evmerel.theme.version.offical", appVersionName)) {
            // The new values are stored before returning true, so only the first call after a
            // change reports it; a second call in the same state returns false.
            PreferencesProviderUtil.putString(ThemeApp.getInstance(),
                    ThemeUtils.LOCAL_RESOURCES_FLAG, "need_to_clear_local_cache_for_offical", versionName);
            PreferencesProviderUtil.putString(ThemeApp.getInstance(),
                    ThemeUtils.LOCAL_RESOURCES_FLAG, "com.evmerel.theme.version.offical", appVersionName);

            // The same pair is mirrored into the local cache file as well as the preference
            // provider.
            VersionRegistry versionRegistry = LocalCacheFileUtils.getLocalCacheInfoForFile();
            versionRegistry.setProductVersion("need_to_clear_local_cache_for_offical", versionName);
            versionRegistry.setAppVersion("com.evmerel.theme.version.offical", appVersionName);
            LocalCacheFileUtils.writeToFile(versionRegistry);
            return true;
        }
        return false;
    }

    // 检测系统版本或应用版本是否发生变化
    public static boolean isNeedClearLocalCacheForWallpaper() {
        final String versionName = ReflectionUnit.getSystemProperties("ro.vivo.product.version");
        final String appVersionName = ThemeUtils.getAppVersion();
        if (isValueChanged("need_to_clear_local_cache_for_wallpaper", versionName)
                || isValueChanged("com.evmerel.theme.version.wallpaper", appVersionName)) {
            // Same store-before-return rule as the official check: only the first call after a
            // version change returns true.
            PreferencesProviderUtil.putString(ThemeApp.getInstance(),
                    ThemeUtils.LOCAL_RESOURCES_FLAG, "need_to_clear_local_cache_for_wallpaper", versionName);
            PreferencesProviderUtil.putString(ThemeApp.getInstance(),
                    ThemeUtils.LOCAL_RESOURCES_FLAG, "com.evmerel.theme.version.wallpaper", appVersionName);

            VersionRegistry versionRegistry = LocalCacheFileUtils.getLocalCacheInfoForFile();
            versionRegistry.setProductVersion("need_to_clear_local_cache_for_wallpaper", versionName);
            versionRegistry.setAppVersion("com.evmerel.theme.version.wallpaper", appVersionName);
            LocalCacheFileUtils.writeToFile(versionRegistry);
            return true;
        }
        return false;
    }

    public static boolean isNightMode() {
        return (1 == getNightMode());
    }

    public static boolean isNotSupportOnlineLiveLockScreenVersion() {
        ThemeLog.d("ThemeUtils", "isNotSupportOnlineLiveLockScreenVersion begin.");
        int onlineLiveCodeApp = 0;
        try {
            onlineLiveCodeApp = ThemeApp.getInstance().getPackageManager().getPackageInfo(ThemeConstants.ONLINE_LIVE_PKG_NAME, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing package leaves the version code at 0, which is below 200 and so reports true.
        if (onlineLiveCodeApp < 200) {
            ThemeLog.d("ThemeUtils", "isNotSupportOnlineLiveLockScreenVersion is true.");
            return true;
        }

        return false;
    }

    public static boolean isOverSeasPaperClass(int category) {
        boolean result = isOverseas() && category == 9;
        ThemeLog.d("ThemeUtils", "isOverSeasPaperClass is " + result + ",resType is " + category);
        return result;
    }

    public static boolean isOverseas() {
        // The system property is read once and cached as 1 or 0; -1 means not read yet.
        if (overSeas == -1) {
            overSeas = TextUtils.equals("yes", ReflectionUnit.getSystemProperties("ro.vivo.product.overseas", "no")) ? 1 : 0;
        }
        return overSeas == 1;
    }


    public static boolean isP3ColorModeSupprt(Context context) {
        // Cached after the first call with a non-null context; a failed lookup stores 0 for good,
        // while an exception leaves -1 so the next call retries.
        if (mIsP3ColorModeSupport == -1 && null != context) {
            boolean isSuccess = false;
            try {
                Class<?> vivoColorManager = ReflectionUnit.maybeForName("vivo.common.AbsVivoColorManager");
                if (vivoColorManager != null) {
                    final Method methodGetInstance = ReflectionUnit.getObjectMethod(vivoColorManager,
                            "getInstance", Context.class);
                    final Object objInstance = ReflectionUnit.invoke(methodGetInstance, null, context);
                    if (objInstance != null) {
                        final Method methodIsP3 = ReflectionUnit.maybeGetMethod(vivoColorManager,
                                "isWideColorGamutSupport");
                        if (methodIsP3 != null) {
                            final Object objR = ReflectionUnit.invoke(methodIsP3, objInstance);
                            if (objR != null) {
                                mIsP3ColorModeSupport = ((boolean) (Boolean) objR) ? 1 : 0;
                                ThemeLog.i("ThemeUtils", "isP3ColorModeSupprt:" + mIsP3ColorModeSupport);
                                isSuccess = true;
                            }
                        }
                    }
                }
                if (!isSuccess) {
                    mIsP3ColorModeSupport = 0;
                }
            } catch (Exception ex) {
                androidx.recyclerview.widget.a_2.z(ex, new StringBuilder("isP3ColorModeSupprt error:"), "ThemeUtils");
            }
        }
        return mIsP3ColorModeSupport == 1;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        int check = ContextCompat.checkSelfPermission(context, permission);
        final boolean hasPermission = check == PackageManager.PERMISSION_GRANTED;
        ExposeLogUtils.appendBooleanVerbose("has Permission " + permission + " result= ", hasPermission, "ThemeUtils");
        return hasPermission;
    }

    public static boolean isPkgInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        try {
            // Any lookup failure, not only a missing package, is reported as not installed.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPointerIndexInvalid(Object o, MotionEvent e) {
        int pointerId = -1;
        // An action index outside the pointer range gives false here, not true.
        if (e.getActionIndex() < e.getPointerCount()) {
            pointerId = e.getPointerId(e.getActionIndex());
        }
        if (pointerId != -1) {
            try {
                // findPointerIndex 可能返回小于0或不小于 getPointerCount() 的无效值
                int pointerIndex = e.findPointerIndex(pointerId);
                // Only an index inside [0, getPointerCount()) is usable for the other MotionEvent
                // getters.
                if (pointerIndex < 0 || pointerIndex >= e.getPointerCount()) {
                    ThemeLog.d("ThemeUtils", "error is invalid pointerIndex for MotionEvent ：" + " pointerIndex = " + pointerIndex);
                    return true;
                }
            } catch (Exception ex) {
                androidx.recyclerview.widget.a_2.z(ex, new StringBuilder("error stack isPointerIndexInvalid: "), "ThemeUtils");
            }
        }
        return false;
    }

}
