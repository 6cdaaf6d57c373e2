package com.evmerel.theme.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import app.device2.NightPearlHelper;
import app.intent.PadResAdapterHelper;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.ExternalResourceConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.search.SearchIndexableRaw;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;
import text2.ConcatUtils;

/**
 * Static helpers for theme state, device identity and preferences. Several results are cached in
 * static fields for the life of the process, so later changes to the underlying setting are not
 * seen once a value has been cached.
 */
public class ThemeUtils {
    public static String CARRIER = "";
    public static String IMEI_DEFAULT = "12345678912345";
    public static volatile String IMEI_VALUE = "";
    private static String LAUNCHER_DEFAULT = "com.evmerel.launcher2";
    public static final String THEME_PACKAGE = DeviceInfo2.getInstance().isLite() ? "com.evmerel.lite.theme" : "com.evmerel.theme";
    /**
     * -111 means the desktop type has not been read yet. If the read throws, the field stays -111
     * and the next call tries again.
     */
    public static int sDefaultDesktopType = -111;
    private static final Object lock = new Object();
    private static Integer experienceSeconds = null;

    /**
     * The preference key is "<resType>_<resId>", for example type 1 and id "abc" give "1_abc". The
     * value is a comma list; empty entries are dropped, so "a,,b" yields [a, b]. Never returns
     * null.
     */
    public static ArrayList<String> getDetailImgUrl(Context context, int resType, String resId) {
        ArrayList<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(resId)) {
            return result;
        }
        SharedPreferences sp = context.getSharedPreferences("res_detail_urlinfo1", 0);
        String extra = sp.getString(resType + "_" + resId, "");
        if (TextUtils.isEmpty(extra)) {
            return result;
        }
        String[] urlList = extra.split(",");
        for (int i2 = 0; i2 < urlList.length; i2++) {
            if (!TextUtils.isEmpty(urlList[i2])) {
                result.add(urlList[i2]);
            }
        }
        return result;
    }

    public static String getCurrentDate(long mtime) {
        return androidx.recyclerview.widget.a_2.b(mtime, new SimpleDateFormat("yyyy-MM-dd"));
    }

    /**
     * Falls back to the second property when the first is empty. May return "".
     */
    public static String getCustomProperty() {
        String ret = ReflectionUnit.getSystemProperties("ro.vivo.bbktheme.custom", "");
        if (TextUtils.isEmpty(ret)) {
            ret = ReflectionUnit.getSystemProperties("persist.sys.theme", "");
        }
        ExposeLogUtils.logVerboseConcat("getCustomeProperty = ", ret, "ThemeUtils");
        return ret;
    }

    /**
     * The region property wins; the second property is only read when it is empty.
     */
    public static String getCountryCode() {
        String countsideO = ReflectionUnit.getSystemProperties("ro.product.country.region");
        ThemeLog.v("ThemeUtils", " countsideO = " + countsideO);
        if (!TextUtils.isEmpty(countsideO)) {
            return countsideO;
        }
        String countside = ReflectionUnit.getSystemProperties("ro.product.customize.bbk");
        ExposeLogUtils.logVerboseConcat("getCountryCode = ", countside, "ThemeUtils");
        return countside;
    }

    @SuppressLint({"HardwareIds"})
    public static String getDeviceId() {
        if (DeviceInfo2.getInstance().isLite()) {
            return "";
        }
        if (!canReadIIdentifier()) {
            // The cache is cleared here so that an identifier read earlier is not returned once
            // reading identifiers is no longer allowed.
            IMEI_VALUE = "";
            ThemeLog.i("ThemeUtils", "not allow get Imei");
            return IMEI_VALUE;
        } else if (TextUtils.isEmpty(IMEI_VALUE)) {
            synchronized (lock) {
                if (TextUtils.isEmpty(IMEI_VALUE) && isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE") && !SharedPrefUtils.isBasicServiceType()) {
                    try {
                        TelephonyManager telManager = (TelephonyManager) ThemeApp.getInstance().getSystemService("phone");
                        IMEI_VALUE = telManager.getImei(0);
                        if (TextUtils.isEmpty(IMEI_VALUE)) {
                            IMEI_VALUE = telManager.getImei();
                        }
                        if (TextUtils.isEmpty(IMEI_VALUE)) {
                            IMEI_VALUE = telManager.getDeviceId();
                        }
                        ThemeLog.i("ThemeUtils", "compliance log, action get Imei");
                    } catch (Exception e2) {
                        ThemeLog.d("ThemeUtils", "getDeviceId error:" + e2.getMessage());
                    }
                }
            }
            // IMEI_DEFAULT is returned but never stored, so a failed or empty lookup is retried on
            // the next call.
            return TextUtils.isEmpty(IMEI_VALUE) ? IMEI_DEFAULT : IMEI_VALUE;
        } else {
            return IMEI_VALUE;
        }
    }

    /**
     * Caches the operator only once it is non-empty. An empty result, a denied permission or an
     * exception leaves "", so the next call queries again. No lock is taken.
     */
    public static String getCarrier() {
        if (TextUtils.isEmpty(CARRIER) && isPermissionGranted(ThemeApp.getInstance(), "android.permission.READ_PHONE_STATE")) {
            try {
                TelephonyManager telManager = (TelephonyManager) ThemeApp.getInstance().getSystemService("phone");
                CARRIER = telManager.getSimOperator();
            } catch (Exception e2) {
                ExposeLogUtils.appendExceptionMessageDebug(e2, new StringBuilder("getDeviceId error:"), "ThemeUtils");
            }
        }
        return CARRIER;
    }

    public static int getDigest3ChecksTrategy() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("digest3CheckStrategy", 0);
    }

    public static int getCacheExpireTime() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("cacheExpireTime", 1);
    }

    /**
     * The preference is read once and cached, even when it is 0. Any value of 0 or less is
     * reported as 15 seconds.
     */
    public static int getCPDExperienceTime() {
        if (experienceSeconds == null) {
            experienceSeconds = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("experienceSeconds", 0));
        }
        ThemeLog.d("ThemeUtils", "getCPDExperienceTime experienceSeconds: " + experienceSeconds);
        Integer num = experienceSeconds;
        if (num == null) {
            ThemeLog.e("ThemeUtils", "getCPDExperienceTime experienceSeconds null return default: 15");
            return 15;
        } else if (num.intValue() <= 0) {
            ThemeLog.e("ThemeUtils", "getCPDExperienceTime experienceSeconds <= 0 " + experienceSeconds + " return default: " + 15);
            return 15;
        } else {
            return experienceSeconds;
        }
    }

    public static boolean getDarkModeStatus(Context context) {
        // 48 is the night-mode mask of uiMode (0x30), and 32 is the "night yes" value.
        int mode = context.getResources().getConfiguration().uiMode & 48;
        return mode == 32;
    }

    public static boolean getChildrenModeState() {
        try {
            // 128 is the metadata flag. If the package is absent, the lookup throws and the result
            // is false.
            ApplicationInfo app = ThemeApp.getInstance().getPackageManager().getApplicationInfo("com.vivo.childrenmode", 128);
            boolean z = false;
            if (!(app == null || app.metaData == null || !app.metaData.containsKey("support_secure_childrenmode_flag"))) {
                z = app.metaData.getBoolean("support_secure_childrenmode_flag");
            }
            return z;
        } catch (Exception e2) {
            androidx.recyclerview.widget.a_2.z(e2, new StringBuilder("getChildrenModeState"), "ThemeUtils");
            return false;
        }
    }

    public static String getConfigSpecialTryTime() {
        String value = SharedPrefUtils.getStringSPValue("speical_try_use_config_time", "");
        if (!TextUtils.isEmpty(value)) {
            String parseTime = VivoSignUtils.vivoDecrypt(value);
            ConcatUtils.logConcat("get special ConfigTryTime: parseTime=", parseTime, "ThemeUtils");
            return parseTime;
        }
        return null;
    }

    /**
     * Unlike the special variant, a stored value containing emoji is ignored. Both return null
     * when nothing is stored.
     */
    public static String getConfigTryTime() {
        String value = SharedPrefUtils.getStringSPValue("try_use_config_time", "");
        if (!TextUtils.isEmpty(value) && isCharSetNotContainsEmoji(value)) {
            String parseTime = VivoSignUtils.vivoDecrypt(value);
            ConcatUtils.logConcat("getConfigTryTime: parseTime=", parseTime, "ThemeUtils");
            return parseTime;
        }
        return null;
    }

    /**
     * Scales by height when the target is taller than the bitmap, otherwise by width. For example,
     * a 100x200 source with a 300x150 target uses width: 300f / 100 = 3.0. Returns null for a
     * missing or recycled bitmap and the unchanged input if transforming throws.
     */
    public static Bitmap getCropBitmap(Bitmap bitmap, int width, int height, boolean crop) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                float target;
                int source;
                // scale by height when the target is taller than the source, otherwise by width
                if (height > bitmap.getHeight()) {
                    target = height;
                    source = bitmap.getHeight();
                } else {
                    target = width;
                    source = bitmap.getWidth();
                }
                float scale = target / source;
                ThemeLog.d("ThemeUtils", "getCropBitmap scale: " + scale);
                return transform(scale, bitmap, width, height, crop);
            }
            ThemeLog.d("ThemeUtils", "getCropBitmap source is null ");
            return null;
        } catch (Exception e2) {
            androidx.recyclerview.widget.a_2.z(e2, new StringBuilder("getCropBitmap error :"), "ThemeUtils");
            return bitmap;
        }
    }

    /**
     * Returns null outside overseas builds. A stored empty symbol falls back to the local one.
     */
    public static String getCurrencySymbol() {
        if (!isOverseas()) {
            return null;
        }
        String symbol = androidx.recyclerview.widget.a_2.d("currencySymbol", 0, "currencySymbol", "");
        return TextUtils.isEmpty(symbol) ? getLocalSymbol() : symbol;
    }

    /**
     * When no default home is chosen, resolution returns the system chooser in package "android",
     * which is reported as LAUNCHER_DEFAULT.
     */
    public static String getCurrentLauncherPackageName(Context context) {
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                return null;
            }
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo == null) {
                return null;
            }
            if ("android".equals(activityInfo.packageName)) {
                return LAUNCHER_DEFAULT;
            }
            return info.activityInfo.packageName;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static String getCurrentUseFloatBall() {
        return SettingsHelper.getSecureString(null, "skinName");
    }

    public static String getCurrentUseId(int type) {
        return getCurrentUseId(type, false, false);
    }

    /**
     * Reads the installed description file. Types 1 and 105 go through newParse, all others
     * through parse. If parsing throws, the returned item is the blank ThemeItem created above,
     * not null.
     */
    public static ThemeItem getCurrentUseTheme(int type) {
        boolean isTheme = true;
        FileInputStream fis = null;
        String dataInstallPath = ThemeItzUtils.getDataInstallPath(type);
        File themeFile = new File(dataInstallPath + File.separator + ThemeConstants.DESCRIPTION_FILE);
        ThemeLog.d("ThemeUtils", "themeFile :" + themeFile.exists());
        if (!themeFile.exists()) {
            return null;
        }
        ThemeItem tempTheme = new ThemeItem();
        try {
            fis = new FileInputStream(themeFile);
            if (type == 1 || type == 105) {
                tempTheme = ThemeXmlParser.newParse(fis, type);
            } else {
                tempTheme = ThemeXmlParser.parse(fis);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            CloseUtils.closeSilently(fis);
        }
        // For the whole theme, each split-applied part must exist and carry this theme's package
        // id. One missing or foreign part makes the result null. A null map skips the check.
        if (type == 1 && tempTheme != null) {
            Map<Integer, ThemeItem.DisassembleApplyItem> disassembleApplyMap = getDisassembleApplyItemMap();
            if (disassembleApplyMap != null) {
                ArrayList<Integer> disassembleApplyList = getAllDisassembleApplyTypes(ApplyThemeUtils.isWholeTheme());
                for (int j2 = 0; j2 < disassembleApplyList.size(); j2++) {
                    ThemeItem.DisassembleApplyItem item = disassembleApplyMap.get(disassembleApplyList.get(j2));
                    if (!(item != null && TextUtils.equals(item.usePackId, tempTheme.getPackageId()))) {
                        isTheme = false;
                    }
                }
                // every split-applied part must come from this theme's package
                if (!isTheme) {
                    return null;
                }
            }
        }
        return tempTheme;
    }

    /**
     * Only types 102, 103, 106 and 107 are looked up; any other type returns "". For 103 an unset
     * setting yields "-1". For the cursor types only the first row is read, and a missing column
     * leaves "".
     */
    public static String getCurUsingExternalRes(int type) {
        String curResId = "";
        if (type == 102) {
            curResId = SettingsHelper.getSecureString(ThemeApp.getInstance(), "skinName");
        } else if (type == 103) {
            curResId = String.valueOf(SettingsHelper.getInt(ThemeApp.getInstance(), "udfp_unlock_effect_style", -1));
        } else if (type == 107) {
            Cursor cursor = null;
            try {
                cursor = ThemeApp.getInstance().getContentResolver().query(ExternalResourceConstants.CardHolder.CARD_HOLDER_CONTENT_URI, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int resIdColumnIndex = cursor.getColumnIndex("res_id");
                    if (resIdColumnIndex != -1) {
                        curResId = cursor.getString(resIdColumnIndex);
                    }
                }
            } catch (Exception e2) {
                ThemeLog.e("ThemeUtils", "query card holder ex:" + e2.getMessage());
            } finally {
                CloseUtils.closeSilently(cursor);
            }
        } else if (type == 106) {
            Cursor cursor2 = null;
            try {
                cursor2 = ThemeApp.getInstance().getContentResolver().query(ExternalResourceConstants.InCallUi.IN_CALL_QUERY_USING_URI, null, null, null, null);
                if (cursor2 != null && cursor2.moveToFirst()) {
                    int resIdColumnIndex2 = cursor2.getColumnIndex("resId");
                    if (resIdColumnIndex2 != -1) {
                        curResId = cursor2.getString(resIdColumnIndex2);
                    }
                }
            } catch (Exception e3) {
                ThemeLog.e("ThemeUtils", "query inCall ex:" + e3.getMessage());
            } finally {
                CloseUtils.closeSilently(cursor2);
            }
        }
        return curResId;
    }

    public static String getCurUseOfficialResId() {
        ThemeItem currentOfCurItem = getCurrentUseTheme(1);
        if (currentOfCurItem != null) {
            return currentOfCurItem.getResId();
        }
        return "";
    }

    /**
     * 14 is returned both for a null context and when the setting lookup throws.
     */
    public static int getCurLockStyleId(Context ctx) {
        if (ctx == null) {
            ThemeLog.v("ThemeUtils", "getCurLockStyleId == param error");
            return 14;
        }
        int sCurLockStyleId = 14;
        try {
            sCurLockStyleId = SettingsHelper.getInt(ctx, "lock_screen_theme_id", 14);
        } catch (Exception e2) {
        }
        ExposeLogUtils.logInfoWithInt("cur_lock_id : ", sCurLockStyleId, "ThemeUtils");
        return sCurLockStyleId;
    }

    /**
     * -100 means no default unlock id has been stored.
     */
    public static int getDefUnlockId() {
        return SharedPrefUtils.getIntSPValue("defUnlockId", -100);
    }

    /**
     * The suffix is appended without a separator, so both base paths are expected to end with one.
     * Returns null when neither thumbnail exists.
     */
    public static File getCurThemeThumb() {
        File file;
        String path = ThemeItzUtils.getDataInstallPath(1) + "content/smallthumb";
        File file2 = new File(path);
        if (file2.exists()) {
            file = file2;
        } else {
            path = ThemeConstants.DEFAULT_SYSTEM_THEME_PATH + "content/smallthumb";
            File file3 = new File(path);
            file = file3.exists() ? file3 : null;
        }
        return file;
    }

    /**
     * Types without a default id give "".
     */
    public static String getDefaultPkgId(int type) {
        return type == 1 ? ThemeConstants.THEME_DEFAULT_ID : type == 4 ? "1" : type == 5 ? String.valueOf(new InnerItzLoader().getDefaultUnlockId()) : type == 7 ? ThemeConstants.CLOCK_DEFAULT_ID : "";
    }

    /**
     * titleId names the resource type inside the DIY tips. It starts as tab_theme, and some
     * categories switch it. Unknown categories give "" unless a DIY tip applies.
     */
    public static String getDeleteTitle(ThemeItem theme) {
        String delTitle;
        int titleId = R.string.tab_theme;
        Resources res = ThemeApp.getInstance().getResources();
        switch (theme.getCategory()) {
            case 1:
            case 3:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(titleId));
                break;
            case 2:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.live_wallpaper));
                break;
            case 4:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.str_collect_font));
                titleId = R.string.tab_unlock;
                break;
            case 5:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.tab_unlock));
                titleId = R.string.tab_unlock;
                break;
            case 7:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.str_collect_clock));
                break;
            case 9:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.str_collect_wallpaper));
                titleId = R.string.tab_unlock;
                break;
            case 10:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.diy_name));
                break;
            case 12:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.tab_input_skin));
                break;
            case 14:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(R.string.tab_video_ring_tone));
                break;
            case 105:
                delTitle = res.getString(R.string.del_single_msg_new, res.getString(titleId));
                break;
            default:
                delTitle = "";
                break;
        }
        // A DIY tip replaces the plain title. info must hold exactly two entries: a usage count
        // and, for a single use, the name shown in the tip.
        if (isResTypeCanDiy(theme.getCategory())) {
            String[] info = DiyUtils.checkDiyThemeUsed(ThemeApp.getInstance(), theme.getCategory(), theme.getResId(), theme.getPath());
            if (info != null && info.length == 2) {
                int count = ApplyThemeUtils.parseStringToInt(info[0], 0);
                if (count == 1) {
                    return ThemeApp.getInstance().getString(R.string.diy_single_delete_tips, info[1], ThemeApp.getInstance().getString(titleId));
                } else if (count > 1) {
                    return ThemeApp.getInstance().getString(R.string.diy_multi_delete_tips, Integer.valueOf(count), ThemeApp.getInstance().getString(titleId));
                }
            }
        }
        return delTitle;
    }

    /**
     * A null screenTitle falls back to the title. The target package is always THEME_PACKAGE.
     */
    public static SearchIndexableRaw getData(Context context, String title, String targetClass, String action, String screenTitle) {
        SearchIndexableRaw data = new SearchIndexableRaw(context);
        data.title = title;
        if (screenTitle != null) {
            data.screenTitle = screenTitle;
        } else {
            data.screenTitle = title;
        }
        data.className = targetClass;
        data.intentAction = action;
        data.intentTargetPackage = THEME_PACKAGE;
        return data;
    }

    /**
     * Pads use their first supported type. Otherwise the promotion config may choose a category,
     * but only the listed values are accepted and any other value falls back to 1.
     */
    public static int getDefaultCategortInfo() {
        int categoryinfo = 1;
        if (DeviceInfo2.getInstance().isPad()) {
            return PadResAdapterHelper.getFirstSupportResType();
        }
        String res = androidx.recyclerview.widget.a_2.d("promotion_res_info", 0, "res_info", "");
        if (!TextUtils.isEmpty(res)) {
            categoryinfo = JsonParserUtils.getDefaultCategortInfo(res);
        }
        if (categoryinfo == 99 || categoryinfo == 1 || categoryinfo == 4 || categoryinfo == 9 || categoryinfo == 2 || categoryinfo == 7 || categoryinfo == 6) {
            // Clock (7) becomes 99 when the clock should not be shown.
            if (categoryinfo == 7 && !NightPearlHelper.shouldShowClock()) {
                categoryinfo = 99;
            }
            return categoryinfo;
        }
        return 1;
    }

    /**
     * A null context falls back to the application's resolver. The first successful read is cached
     * for the process.
     */
    public static int getDefaultDesktopType(Context context) {
        if (sDefaultDesktopType == -111) {
            try {
                ContentResolver cr = context != null ? context.getApplicationContext().getContentResolver() : ThemeApp.getInstance().getContentResolver();
                sDefaultDesktopType = Settings.System.getInt(cr, "default_desktop_type", 0);
            } catch (Exception e2) {
                androidx.recyclerview.widget.a_2.z(e2, new StringBuilder("getDefaultDesktopType e:"), "ThemeUtils");
            }
        }
        return sDefaultDesktopType;
    }

    /**
     * 0 means the type has no collection hint.
     */
    public static int getCollectionHintStrId(Context context, int resType) {
        switch (resType) {
            case 1:
                return R.string.hint_theme_str_collect;
            case 2:
                return R.string.hint_live_wallpaper_str_collect;
            case 4:
                return R.string.hint_font_str_collect;
            case 5:
                return R.string.hint_lock_screen_str_collect;
            case 7:
                return R.string.hint_clock_screen_str_collect;
            case 9:
                return R.string.hint_wallpaper_str_collect;
            case 12:
                return R.string.hint_input_str_collect;
            case 14:
                return R.string.hint_video_ring_str_collect;
            default:
                return 0;
        }
    }
}
