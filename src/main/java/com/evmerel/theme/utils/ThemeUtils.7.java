package com.evmerel.theme.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.OfficialThemeItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.FileUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.vivo.identifier.IdentifierManager;
import app.init.LiveWallpaperHelper;
import text2.ConcatUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Static helpers shared across the theme app; nearly every method catches its own failures and
 * returns a fallback value instead of throwing.
 */
public class ThemeUtils {
    public static boolean READ_BASIC_CONFIG_INFO = false;

    private static NumberFormat sNumberFormat = null;
    public static Locale sLocale = Locale.getDefault();


    /**
     * The formatter is built from sLocale on the first call and cached, so later changes to
     * sLocale do not affect it. If formatting throws, the plain Java form is returned, e.g. 1234.5
     * gives "1234.5".
     */
    public static String getLanguageNumStr(double val) {
        try {
            if (sNumberFormat == null) {
                sNumberFormat = NumberFormat.getInstance(sLocale);
            }
            return sNumberFormat.format(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(val);
    }

    /**
     * Returns -100 when the context is null, when the setting is absent, or when reading it
     * throws.
     */
    public static int getLastLockStyleId(Context context) {
        int themeId = -100;
        if (context == null) {
            ThemeLog.v("ThemeUtils", "getLastLockStyleId == param error");
            return -100;
        }
        try {
            themeId = SettingsHelper.getInt(context, "lock_screen_theme_tradition_id", -100);
        } catch (Exception e) {
        }
        ExposeLogUtils.logInfoWithInt("theme_tradition_id : ", themeId, "ThemeUtils");
        return themeId;
    }

    /**
     * Level page 1 always uses the local label. Otherwise a title is only chosen for fromMode 1,
     * and every other mode returns "". isClose picks the settings-entry title over the "my ..."
     * title, except for category 12, which ignores it.
     */
    public static String getLevelPageTitle(Context context, int category, int fromMode, int levelPage, boolean isClose) {
        String title = "";
        if (levelPage == 1) {
            title = getLabelOfResInLocal(context, category);
        } else if (fromMode == 1) {
            if (category == 1) {
                title = isClose ? getLabelOfResInLocal(context, category) : ResourceUtils.getString(R.string.my_theme);
            } else if (category == 4) {
                title = isClose ? ResourceUtils.getString(R.string.title_setting_font) : ResourceUtils.getString(R.string.my_font_new);
            } else if (category == 5) {
                if (isClose) {
                    title = RomUtils.isSystemRom14Version() ? ResourceUtils.getString(R.string.vivo_download_style_jump_from_clock) : ResourceUtils.getString(R.string.title_setting_unlock);
                } else {
                    title = ResourceUtils.getString(R.string.my_lock_screen_style);
                }
            } else if (category == 7) {
                title = isClose ? ResourceUtils.getString(R.string.screen_off_style) : ResourceUtils.getString(R.string.my_screen_off_style);
            } else if (category == 14) {
                title = isClose ? ResourceUtils.getString(R.string.tab_video_ring_tone) : ResourceUtils.getString(R.string.my_video_ringtone);
            } else if (category == 12) {
                title = ResourceUtils.getString(R.string.my_input_skin);
            } else {
                title = getLabelOfResInLocal(context, category);
            }
        }
        return title;
    }

    /**
     * Returns null for an empty path or when the archive has no description.xml. Otherwise the
     * parsed item gets defaults and local file details.
     */
    public static ThemeItem getLiveWallpaperItemFromFile(String path) {
        ZipFile zip = null;
        InputStream is = null;
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        ThemeItem item = null;
        try {
            File zipFile = new File(path);
            zip = new ZipFile(path);
            ZipEntry entry = zip.getEntry("description.xml");
            zip.getEntry("preview/thumbnail_livewallpaper_0.gif");
            if (entry != null) {
                is = zip.getInputStream(entry);
            } else {
                return null;
            }
            item = ThemeXmlParser.parse(is);
            if (item != null) {
                // An empty resId falls back to the package id, and an empty package name falls
                // back to the online live package.
                if (TextUtils.isEmpty(item.getResId())) {
                    item.setResId(item.getPackageId());
                }
                if (TextUtils.isEmpty(item.getPackageName())) {
                    item.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                }
                item.setCategory(2);
                item.setPath(path);
                // The size is the file length in bytes as a decimal string, e.g. a 2048-byte file
                // gives "2048".
                item.setSize(zipFile.length() + "");
                item.setDownloadTime(zipFile.lastModified());
                item.setFlagDownload(true);
                item.setThumbnail(ThumbCacheUtils.getInstance().getThumbImgPath(item, 0));
                item.setUnfoldPortraitThumbPath(ThumbCacheUtils.getInstance().getLiveWallpaperUnfoldThumb(item));
                ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(item, false);
                ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(item, true);
                item.setSupportApplyType(LiveWallpaperHelper.getSupportTypeFromApk(item.getPackageName()));
                ThemeItem.ExtraRelatedData exRelatedData = new ThemeItem.ExtraRelatedData();
                // This must run after setUnfoldPortraitThumbPath above, because both the extra
                // thumb and the preview reuse that path.
                exRelatedData.mExtraThumbPath = item.getUnfoldPortraitThumbPath();
                exRelatedData.mExtraPreviewUrl = item.getUnfoldPortraitThumbPath();
                exRelatedData.mExtraVideoUrl = item.getVideoUnfoldUrl();
                item.setExtraRelatedData(exRelatedData);
            }
        } catch (Exception e) {
            // On failure the item built so far (possibly null) is still returned
            ThemeLog.v("ThemeUtils", "parseDescriptionXml ex:" + e.getMessage());
        } finally {
            // The finally block also runs on the early return for a missing entry, so the zip is
            // closed then too.
            CloseUtils.closeSilently(is);
            CloseUtils.closeSilently(zip);
        }
        return item;
    }
    
    /**
     * On failure the result is human-readable error text, not an address. A null wifiInfo ends up
     * here as well.
     */
    public static String getLocalIpAddress(WifiInfo wifiInfo) {
        String result = "";
        try {
            int ipAddress = wifiInfo.getIpAddress();
            result = int2ip(ipAddress);
        } catch (Exception e) {
            result = new StringBuilder().append(" Failed to get local ip Address, please check wifi connection.\n").append(e.getMessage()).toString();
        }
        return result;
    }
    
    /**
     * The order of checks decides the code. A local type of "2" wins over a custom input skin,
     * which wins over an inner resource, which wins over type "3". For example, an inner item with
     * local type "3" reports "0". A null item and anything unmatched report "1".
     */
    public static String getLocalResListReportResType(ThemeItem item) {
        if (item == null) {
            return "1";
        }
        if (TextUtils.equals("2", item.getLocalResType())) {
            return "2";
        }
        if (isCustomSyriBex(item)) {
            return "4";
        }
        if (item.getIsInnerRes()) {
            return "0";
        }
        if (TextUtils.equals("3", item.getLocalResType())) {
            return "3";
        }
        return "1";
    }
    
    /**
     * Returns null when not overseas and "" for overseas countries without a symbol, so callers
     * can tell the two cases apart.
     */
    private static String getLocalSymbol() {
        if (!ThemeUtils.isOverseas()) {
            return null;
        }
        String countryCode = getCountryCode();
        if (TextUtils.equals("IN", countryCode)) {
            return ThemeApp.getInstance().getResources().getString(R.string.india_symbol);
        }
        if (TextUtils.equals("TH", countryCode)) {
            return ThemeApp.getInstance().getResources().getString(R.string.thailand_symbol);
        }
        return "";
    }

    /**
     * Prefers the market name property, defaulting to Build.MODEL, and falls back to the product
     * model property. Spaces are removed and "acme" is prefixed unless it is already present in
     * any case, e.g. "X 60" becomes "acmeX60".
     */
    public static String getMarketAndProductName() {
        String marketName = ReflectionUnit.getSystemProperties("ro.vivo.market.name", Build.MODEL);
        if (!TextUtils.isEmpty(marketName) && !"unknown".equals(marketName)) {
            marketName = marketName.replace(" ", "");
            if (!marketName.toLowerCase().contains("acme")) {
                marketName = "acme" + marketName;
            }
        }
        if ("unknown".equals(marketName) || TextUtils.isEmpty(marketName)) {
            marketName = ReflectionUnit.getSystemProperties("ro.vivo.product.model", "unknown");
            if (!TextUtils.isEmpty(marketName) && !"unknown".equals(marketName)) {
                marketName = marketName.replace(" ", "");
                if (!marketName.toLowerCase().contains("acme")) {
                    marketName = "acme" + marketName;
                }
            }
        }
        try {
            String returnMarketName = encodeUTF(marketName);
            // These checks apply to the encoded value. Matching names are replaced by a default
            // chosen from screen width, and any width other than 1440, 1080, 720 or 540 falls to
            // the 480P name.
            if (returnMarketName.contains("unknow") || returnMarketName.endsWith("XX") || returnMarketName.contains("PD") || returnMarketName.contains("RD") || returnMarketName.contains("TD") || TextUtils.isEmpty(returnMarketName)) {
                int screenWidth = com.evmerel.theme.common.Display.screenWidth();
                if (screenWidth == 1440) {
                    return "acmeDefault1440P";
                }
                if (screenWidth == 1080) {
                    return "acmeDefault1080P";
                }
                if (screenWidth == 720) {
                    return "acmeDefault720P";
                }
                if (screenWidth == 540) {
                    return "acmeDefault540P";
                }
                return "acmeDefault480P";
            }
            return returnMarketName;
        } catch (Exception e) {
            // If encoding throws, the unencoded name is returned.
            return marketName;
        }
    }

    /**
     * Only the first row's _data column is read. A null cursor, an empty result or a missing
     * column all end in the catch and return "".
     */
    public static String getMediaImageFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        String path = "";
        try
        {
            String[] proj = {"_data", "mime_type", "orientation"};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        catch (Exception e)
        {
            ThemeLog.w("ThemeUtils", "getGalleryImagePathFromUri--exception:" + e);
            return "";
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Returns 0 when the package name is empty, the package is not found, or the key is absent. A
     * key stored with another type also reads as 0 through Bundle's typed getter.
     */
    public static float getMetaDataFloat(Context context, String pkgName, String key)
    {
        float value = 0.0F;
        if (TextUtils.isEmpty(pkgName)) {
            return 0.0F;
        }
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if ((info != null) && (info.metaData != null) && (info.metaData.containsKey(key))) {
                value = info.metaData.getFloat(key);
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, ConcatUtils.newBuilderWith("e:"), "ThemeUtils");
        }
        return value;
    }

    public static int getMetaDataInt(Context context, String pkgName, String key) {
        int value = 0;
        if (TextUtils.isEmpty(pkgName)) {
            return 0;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if ((info != null) && (info.metaData != null) && (info.metaData.containsKey(key))) {
                value = info.metaData.getInt(key);
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, ConcatUtils.newBuilderWith("e:"), "ThemeUtils");
        }
        return value;
    }

    /**
     * Returns null for an empty package name but "" when the package or key is missing, and
     * Bundle.getString gives null for a non-string value.
     */
    public static String getMetaDataString(Context context, String pkgName, String key) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        String value = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if ((info != null) && (info.metaData != null) && (info.metaData.containsKey(key))) {
                value = info.metaData.getString(key);
            }
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionError(e, ConcatUtils.newBuilderWith("e:"), "ThemeUtils");
        }
        return value;
    }

    /**
     * The internet name property is normalized the same way as in getMarketAndProductName. That
     * method is used only when the raw property is empty or "unknown".
     */
    public static String getModel()
    {
        String market = ReflectionUnit.getSystemProperties("ro.vivo.internet.name", "unknown");
        if (!TextUtils.isEmpty(market) && !"unknown".equals(market)) {
            market = market.replace(" ", "");
            if (!market.toLowerCase().contains("acme")) {
                market = "acme" + market;
            }
        }
        String marketName = encodeUTF(market);
        if ("unknown".equals(market) || TextUtils.isEmpty(market)) {
            marketName = getMarketAndProductName();
        }
        return marketName;
    }

    /**
     * Returns 0 when the platform class or method is not present on the device.
     */
    public static int getNaviGestureBarHeight(Context context) {
        Class mClass = null;
        Method mMethod = null;
        int mHeight = 0;

        try {
            mClass = Class.forName("android.util.FtDeviceInfo");
            mMethod = mClass.getDeclaredMethod("getGestureBarHeight", new Class[] { Context.class });
            mHeight = ((Integer) mMethod.invoke(mClass, new Object[] { context })).intValue();
        } catch (ClassNotFoundException e) {
            ThemeLog.e("ThemeUtils", "get naviGestureBarHeight class not found!");
        } catch (NoSuchMethodException e) {
            ThemeLog.e("ThemeUtils", "get naviGestureBarHeight method not found!");
        } catch (InvocationTargetException e) {
            ThemeLog.e("ThemeUtils", "get naviGestureBarHeight InvocationTargetException!");
        } catch (IllegalAccessException e) {
            ThemeLog.e("ThemeUtils", "get naviGestureBarHeight illegal access!");
        }
        return mHeight;
    }

    /**
     * Returns -2 unless night mode is on, in which case the value is read from the view by
     * reflection.
     */
    public static int getNightMode(View view) {
        int mode = -2;
        if (isNightMode()) {
            mode = ReflectionUnit.invokeMethodInt(view, "getNightMode", null, null);
        }
        androidx.recyclerview.widget.a_2.C("getNightMode:", mode, "ThemeUtils");
        return mode;
    }

    /**
     * Categories without a hint string return 0, which is never a valid resource id.
     */
    public static int getNoLocalRescouresHintStrId(Context context, int category) {
        int id = 0;
        if (category == 1) {
            id = R.string.hint_theme_no_local_resource;
        } else if (category == 6) {
            id = R.string.hint_ring_no_local_resource;
        } else if (category == 4) {
            id = R.string.hint_font_no_local_resource;
        } else if (category == 2) {
            id = R.string.hint_live_wallpaper_no_local_resource;
        } else if (category == 7) {
            id = R.string.no_screen_off_style;
        } else if (category == 9) {
            id = R.string.hint_wallpaper_no_local_resource;
        } else if (category == 5) {
            id = R.string.no_lock_screen_style;
        } else if (category == 12) {
            id = R.string.hint_input_no_local_resource;
        } else if (category == 14) {
            id = R.string.hint_video_tong_no_local_resource;
        }
        return id;
    }

    public static String getNoticeStr(int category, ThemeItem item) {
        return getNoticeStr(category, item, false);
    }

    /**
     * Never returns null. Lite devices, basic-service mode, an unsupported or failing identifier
     * service, and a null result all give "".
     */
    public static String getOAID() {
        if (DeviceInfo2.getInstance().isLite()) {
            return "";
        }
        if (PreferenceUtils.isBasicServiceType()) {
            return "";
        }
        try {
            if (IdentifierManager.isSupported(ThemeApp.getInstance())) {
                String result = IdentifierManager.getOAID(ThemeApp.getInstance());
                if (result != null) {
                    return result;
                }
                return "";
            }
        } catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("getOAID: error = "), "ThemeUtils");
        }
        return "";
    }

    /**
     * Returns null when the saved file is missing or empty, or when it does not parse into an
     * item.
     */
    public static ThemeItem getOfficialTheme() {
        ThemeItem data = null;
        File lastOlineFile = new File(ThemeConstants.LAST_OFFICIAL_DATA);
        if (lastOlineFile.exists()) {
            String dataStr = FileUtils.readFile(lastOlineFile);
            if (!TextUtils.isEmpty(dataStr)) {
                data = GsonUtil.json2Bean(dataStr, ThemeItem.class);
            } else {
                ThemeLog.e("ThemeUtils", "restoreOfficial data is empty.");
            }
        }
        return data;
    }

    /**
     * Returns null when no promotion info is stored or it does not parse. The thumbnail is an
     * android.resource URI of the form package/drawable/official_theme_bg.
     */
    public static OfficialThemeItem getOfficialThemeInfo() {
        String officialThemeInfo = androidx.recyclerview.widget.a_2.d("promotion_res_info", 0, "res_info", "");
        OfficialThemeItem mOfficialThemeItem = null;
        if (!TextUtils.isEmpty(officialThemeInfo)) {
            mOfficialThemeItem = JsonParserUtils.getOfficialThemeInfo(officialThemeInfo);
        }
        if (mOfficialThemeItem == null) {
            return null;
        }
        Resources r = ThemeApp.getInstance().getResources();
        mOfficialThemeItem.setThumbnail(Uri.parse(new StringBuilder().append("android.resource://").append(r.getResourcePackageName(R.drawable.official_theme_bg)).append("/").append(r.getResourceTypeName(R.drawable.official_theme_bg)).append("/").append(r.getResourceEntryName(R.drawable.official_theme_bg)).toString()).toString());
        return mOfficialThemeItem;
    }

    /**
     * Besides returning the host, this stores it in ThemeUriUtils.usrSysApiHost. RU and IN get
     * their own hosts, and every other country gets the asia host.
     */
    public static String getOversearAccountPhotoUrl() {
        if ("RU".equals(ThemeUtils.getCountryCode())) {
            ThemeUriUtils.usrSysApiHost = "ru-usrsys-api.example";
        } else if ("IN".equals(ThemeUtils.getCountryCode())) {
            ThemeUriUtils.usrSysApiHost = "in-usrsys-api.example";
        } else {
            ThemeUriUtils.usrSysApiHost = "asia-usrsys-api.example";
        }
        return ThemeUriUtils.usrSysApiHost;
    }

    /**
     * Also stores the chosen host in ThemeUriUtils.overseasHost. RU and IN get their own hosts,
     * and every other country gets the asia host.
     */
    public static String getOversearUrl() {
        if ("RU".equals(ThemeUtils.getCountryCode())) {
            ThemeUriUtils.overseasHost = "ru-theme-api.example";
        } else if ("IN".equals(ThemeUtils.getCountryCode())) {
            ThemeUriUtils.overseasHost = "theme.example";
        } else {
            ThemeUriUtils.overseasHost = "asia-theme-api.example";
        }
        return ThemeUriUtils.overseasHost;
    }

    /**
     * Spaces are removed. A missing property yields "unknown", and an empty or null value yields
     * "".
     */
    public static String getPlatformFromModelCpu() {
        String platform = ReflectionUnit.getSystemProperties("ro.vivo.product.platform", "unknown");
        if (!TextUtils.isEmpty(platform)) {
            platform = platform.replace(" ", "");
        } else {
            platform = "";
        }
        ExposeLogUtils.logVerboseConcat("platform = ", platform, "ThemeUtils");
        return platform;
    }
    
    /*
     * Returns the name of the running process with the given pid, or null if none matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = null;
        List<ActivityManager.RunningAppProcessInfo> runningApps = null;
        // Any failure, such as a null service, is caught and leads to null.
        try {
            manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            runningApps = manager.getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } catch (Throwable e) {
            ExposeLogUtils.appendThrowableError(e, ConcatUtils.newBuilderWith("getProcessName e:"), "ThemeUtils");
        }
        return null;
    }
    
    /**
     * Returns true only on the call where readBasicConfigInfo first sets the flag. Once the flag
     * is set, every later call returns false without reading again.
     */
    public static boolean getPromotionResInfo() {
        if (!READ_BASIC_CONFIG_INFO) {
            readBasicConfigInfo();
            if (READ_BASIC_CONFIG_INFO) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null: empty or unparsable promotion info gives an empty list.
     */
    public static ArrayList<ThemeItem> getPromotionResItems(int category) {
        String officialThemeInfo = androidx.recyclerview.widget.a_2.d("promotion_res_info", 0, "res_info", "");
        ArrayList<ThemeItem> promotionResList = null;
        if (!TextUtils.isEmpty(officialThemeInfo)) {
            promotionResList = JsonParserUtils.getPromotionResList(officialThemeInfo, category);
        }
        if (promotionResList == null) {
            return new ArrayList<>();
        }
        return promotionResList;
    }

    public static boolean getPushInterceptStatus() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getBoolean(ThemeConstants.PUSH_INTERCEPT_STATUS, false);
    }

    /**
     * Defaults to 1 when no recent paid resource type has been stored.
     */
    public static int getResType() {
        return ThemeApp.getInstance().getSharedPreferences(ThemeConstants.RECENT_PAYED_RESOURCES, 0).getInt(ThemeConstants.RECENT_PAYED_RESOURCES_TPYE, 1);
    }
}
