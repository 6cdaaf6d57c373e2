/*
 * Gathers static helpers for paid-resource pricing, splash and ad decisions, app-usage trial
 * timing and package checks, backed mostly by shared preferences and a few static caches. Splash
 * display rests on two timestamps in the splash preference file: saveLastOnPauseTime records when
 * the app paused, saveMinDvalueTime sets the required gap, and isNeedShowSplash compares them.
 * getCachedSplashInfo combines the cached splash JSON with its last show time. The DIY price query
 * sums the unpaid parts, then queues a DiyResourceInfoRequest whose DiyQueryResponseListener hands
 * the parsed item back. Static fields such as decimalPlaces and ThemeUtils.needShowAD cache
 * preference reads after the first call.
 */
package app.price;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.splash.SplashInfo;
import com.evmerel.theme.utils.AdIdHelper;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ErrorResponseHandler;
import com.evmerel.theme.utils.H5VoFactory;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPreferenceUtil;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.format.TextHelper;
import app.payment.AccountUtils;
import app.payment.SearchSuccessListener;
import app.usage.AppUsageStatsHolder;
import wallpaper2.MiscHelpers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * Abstract only to hold static members; every member here is static.
 */
public abstract class CommercialUtils {
    /**
     * Trial length in seconds; 0 makes getExperienceTotalSeconds fall back to 15.
     */
    public static int experienceSeconds;
    /**
     * Cached price precision; -1 means not yet read, and getDecimalPlaces fills it once from the
     * tcoinPrecision preference.
     */
    public static int decimalPlaces = -1;
    /**
     * Takes effect in isSupportH5Vo only when CommonUtils2 does not report a fold or pad device.
     */
    public static boolean h5VoSupported = false;
    public static boolean configEnabled;
    public static boolean configVisible;
    public static boolean configLoaded;
    /** From the user's exchange records: an exchanged still wallpaper, and any extra try-use right. */
    public static boolean hasExchangeWallpaper;
    public static boolean hasExtraTryUseRight;

    /**
     * Returns an empty string when no CPD task ad package has been saved.
     */
    public static String getCpdPkgName() {
        return SharedPreferenceUtil.getString("cpd_task_ad_packageName", "");
    }

    /**
     * The float is widened to double before BigDecimal, so its exact binary value is rounded
     * half-up to getDecimalPlaces(). For example, 9.5f with 2 places gives "9.50", and
     * toPlainString avoids exponent notation.
     */
    public static String parseFloatWithDecimalPlaces(float price) {
        ThemeLog.d("CommercialUtils", "parseFloatWithDecimalPlaces: price = " + price);
        return new BigDecimal((double) price).setScale(getDecimalPlaces(), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Uses the resource ID itself as the key in the default preferences file.
     */
    public static void saveResAdSupport(String resId, boolean adSupported) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit();
        edit.putBoolean(resId, adSupported);
        edit.apply();
    }

    /**
     * Builds the per-purchase key used by savePayOrderPendingTime; for example, resId "12" and
     * pName "p" give "need_check_google_bought_result_12_p".
     */
    public static String getCheckBoughtKey(String resId, String pName) {
        return new StringBuffer("need_check_google_bought_result_").append(resId).append("_").append(pName).toString();
    }

    public static boolean isVIVOStoreAppInstalled() {
        return isAppInstalled("com.vivo.appstore");
    }

    /**
     * Any exception from the lookup, including NameNotFoundException for a missing package, is
     * logged and reported as not installed.
     */
    public static boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = ThemeApp.getInstance().getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("isAppInstalled exception: "), "CommercialUtils");
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * Returns null when nothing is cached, or when the last show lies in the past, within
     * intervalTime, and ignoreInterval is false. With intervalTime 3600000 and a show ten minutes
     * ago, the result is null. With no recorded show the time is 0, so the gap is huge and the
     * info is returned. A last show time in the future skips the interval check.
     */
    public static SplashInfo getCachedSplashInfo(Activity activity, boolean ignoreInterval) {
        SplashInfo parseCachedJson = parseCachedJson(activity);
        if (parseCachedJson == null) {
            ThemeLog.d("CommercialUtils", "getCachedSplashInfo, no cache splash info");
            return null;
        }
        long lastShowTime = lastShowTime(activity);
        ThemeLog.d("CommercialUtils", "splash cache is hint, last show time : " + lastShowTime);
        if (System.currentTimeMillis() > lastShowTime && System.currentTimeMillis() - lastShowTime < parseCachedJson.intervalTime && !ignoreInterval) {
            ThemeLog.d("CommercialUtils", "getCachedSplashInfo, in interval time, no need to show splash");
            return null;
        }
        return parseCachedJson;
    }

    /**
     * Forces the title hidden for points-center URLs; otherwise keeps the caller's choice.
     */
    public static boolean checkNeedHidnTitle(boolean needHidnTitle, String url) {
        return checkUrlIsPointsCenter(url) ? true : needHidnTitle;
    }

    /**
     * Matches by substring against the pointsCenterEntrance preference; a null URL never matches.
     */
    public static boolean checkUrlIsPointsCenter(String url) {
        String preferenceString = LogHelper.getPreferenceString("pointsCenterEntrance", "");
        return url != null && url.contains(preferenceString);
    }

    public static boolean isSupportH5Vo() {
        return !CommonUtils2.getInstance().isFoldOrPad() && h5VoSupported;
    }

    /**
     * Reads the preference only on the first call, defaulting to 2; later preference changes are
     * not seen until decimalPlaces is reset to -1.
     */
    public static int getDecimalPlaces() {
        if (decimalPlaces == -1) {
            decimalPlaces = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("tcoinPrecision", 2);
        }
        return decimalPlaces;
    }

    /**
     * Appends the help fragment to the tCoinEntrance preference URL and opens the result through
     * the H5 activity route.
     */
    public static void goToTCoinHelpHtml(Context context, String titleText, boolean isFullscreen) {
        String helpUrl = TextHelper.concatStrings(LogHelper.getPreferenceString("tCoinEntrance", ""), "#/help?id=phone");
        MiscHelpers.logDebugConcat("goToTCoinHelpHtml onClick: tCoin helpUrl = ", helpUrl, "CommercialUtils");
        ResListUtils.goToThemeH5ViewARouter(context, H5VoFactory.getH5Vo("/h5module/H5Activity", titleText, helpUrl, "", 0, -1, true, isFullscreen, true, true, 99));
    }

    /**
     * Removes the package from AppUsageStatsHolder, the inverse of the addPackage call in
     * toRefreshExperienceText.
     */
    public static void removePackageExperience(String packageName) {
        AppUsageStatsHolder.getInstance().removePackage(packageName);
    }

    /**
     * Converts the holder's usage milliseconds to whole seconds and caps them at the total. For
     * example, 20500 ms gives 20 s; with realTotalTime 0 and experienceSeconds unset, the total is
     * 15, so 15 is returned. A missing entry counts as 0, and a total still at or below 0 leaves
     * the seconds uncapped.
     */
    public static int getExperienceTime(String packageName, int realTotalTime) {
        Long packageUsageTime = AppUsageStatsHolder.getInstance().getPackageUsageTime(packageName);
        int usedSeconds = ((int) (packageUsageTime == null ? 0 : packageUsageTime.longValue())) / 1000;
        if (realTotalTime <= 0) {
            realTotalTime = getExperienceTotalSeconds();
        }
        return (realTotalTime <= 0 || usedSeconds < realTotalTime) ? usedSeconds : realTotalTime;
    }

    public static int getExperienceTotalSeconds() {
        if (experienceSeconds == 0) {
            return 15;
        }
        return experienceSeconds;
    }

    /**
     * Returns the length of the text it set. A positive raw price shows the item's stored
     * pre-price or price string. If that string is empty, "null" or "-1", it shows the prefix plus
     * the handled raw price instead. A zero price shows the free label, and anything else shows
     * the default label.
     */
    @RestrictedUsage(supportRegions = {6})
    public static int setPriceEx(TextView textView, ThemeItem item, String priceStrPrefix, String googlePrice, boolean isPrePrice) {
        if (MathUtils.isFloatBiggerThanZero(googlePrice)) {
            String googlePayPrePriceStr = isPrePrice ? item.getGooglePrePriceStr() : item.getGooglePriceStr();
            if (isErrorGooglePriceStr(googlePayPrePriceStr)) {
                googlePayPrePriceStr = TextHelper.newBuilder(priceStrPrefix).append(MathUtils.handleDecimal(googlePrice)).toString();
            }
            textView.setText(googlePayPrePriceStr);
        } else if (MathUtils.isFloatEqualsZero(googlePrice)) {
            textView.setText(R.string.payment_free);
        } else {
            textView.setText(R.string.default_prize);
        }
        return textView.getText().toString().length();
    }

    /**
     * Removing the key makes isNeedShowSplash read Long.MAX_VALUE and return false until
     * saveLastOnPauseTime runs again.
     */
    public static void resetLastOnPauseTime() {
        SharedPreferences.Editor edit = ThemeApp.getInstance().getSharedPreferences(ThemeConstants.SPLASH_SP_FILE, 0).edit();
        edit.remove("last_onpause_time");
        ThemeLog.d("CommercialUtils", "resetLastOnPauseTime: LAST_ONPAUSE_TIME_SP_KEY !");
        edit.apply();
    }

    public static boolean isSettingsSupportRecommend() {
        return OsVersionUtils.iSVOS21System();
    }

    /**
     * Treats an empty string, the literal "null" and "-1" as a missing stored price string.
     */
    public static boolean isErrorGooglePriceStr(String googlePrice) {
        return TextUtils.isEmpty(googlePrice) || "null".equals(googlePrice) || "-1".equals(googlePrice);
    }

    /**
     * Low internal memory always suppresses the splash. A missing pause time or minimum gap
     * defaults to Long.MAX_VALUE; with a non-negative minimum, either default makes the check
     * fail. Example: paused at 1000, now 61000 and a minimum of 30000 give a gap of 60000, so the
     * splash shows.
     */
    public static boolean isNeedShowSplash() {
        if (ThemeApp.lowInnerMemory) {
            return false;
        }
        SharedPreferences sharedPreferences = ThemeApp.getInstance().getSharedPreferences(ThemeConstants.SPLASH_SP_FILE, 0);
        Long lastOnPauseTime = sharedPreferences.getLong("last_onpause_time", Long.MAX_VALUE);
        Long minDvalue = sharedPreferences.getLong("minimum_time_D_value", Long.MAX_VALUE);
        long currentTimeMillis = System.currentTimeMillis();
        ThemeLog.d("CommercialUtils", "isNeedShowSplash: LAST_ONPAUSE_TIME_SP_KEY lastOnPauseTime = " + lastOnPauseTime);
        long longValue = currentTimeMillis - lastOnPauseTime.longValue();
        ThemeLog.d("CommercialUtils", "isNeedShowSplash: Dvalue = " + longValue + " ;minDvalue = " + minDvalue);
        // Show the splash again only after the app stayed in background long enough
        if (longValue >= minDvalue.longValue()) {
            return true;
        }
        return false;
    }

    /**
     * In AppOpsManager, mode 0 is MODE_ALLOWED and mode 3 is MODE_DEFAULT; both count as granted
     * here, while the ignored and errored modes do not.
     */
    public static boolean isThemeHasPermission() {
        int checkOpNoThrow = ((AppOpsManager) ThemeApp.getInstance().getSystemService("appops")).checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), ThemeApp.getInstance().getPackageName());
        boolean hasPermission = checkOpNoThrow == 0 || checkOpNoThrow == 3;
        ThemeLog.d("CommercialUtils", "isThemeHasPermission result is " + hasPermission + ", mode is " + checkOpNoThrow);
        return hasPermission;
    }

    /**
     * isNeedShowSplash measures the background gap from this timestamp.
     */
    public static void saveLastOnPauseTime() {
        SharedPreferences.Editor edit = ThemeApp.getInstance().getSharedPreferences(ThemeConstants.SPLASH_SP_FILE, 0).edit();
        long currentTimeMillis = System.currentTimeMillis();
        edit.putLong("last_onpause_time", currentTimeMillis);
        ThemeLog.d("CommercialUtils", "saveLastOnPauseTime: LAST_ONPAUSE_TIME_SP_KEY currentTime = " + currentTimeMillis);
        edit.apply();
    }

    /**
     * Records when a pay order went pending, under the key from getCheckBoughtKey.
     */
    public static void savePayOrderPendingTime(String resId, String pName) {
        String checkBoughtKey = getCheckBoughtKey(resId, pName);
        PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).edit().putLong(checkBoughtKey, System.currentTimeMillis()).apply();
    }

    /**
     * Defaults to 4 when the preference is unset.
     */
    public static int getCpdPriceDisplayFlag() {
        return PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getInt("cpdSupportDisplayFlag", 4);
    }

    /**
     * Only charge categories are written; other categories return false without touching the
     * database. The row for resId gets the given prices, right and verify values plus the current
     * account open ID. The method returns the result of ResDbUtils.updateDbByPkgId.
     */
    public static boolean updateDb(Context context, int category, String resId, String price, String googlePrice, String googleCurrencySymbol, String googlePriceStr, String googlePrePriceStr, String right, int verify) {
        if (!ThemeUtils.isResCharge(category)) {
            return false;
        }
        String accountOpenId = AccountUtils.getAccountOpenId();
        ContentValues contentValues = new ContentValues();
        contentValues.put("price", price);
        contentValues.put("openid", accountOpenId);
        contentValues.put("right", right);
        contentValues.put("verify", Integer.valueOf(verify));
        contentValues.put("googlePrice", googlePrice);
        contentValues.put("googleCurrencySymbol", googleCurrencySymbol);
        contentValues.put("googlePriceStr", googlePriceStr);
        contentValues.put("googlePrePriceStr", googlePrePriceStr);
        return ResDbUtils.updateDbByPkgId(context, category, resId, contentValues);
    }

    /**
     * Returns 0 when no show time was ever recorded.
     */
    public static long lastShowTime(Context context) {
        long time = context.getSharedPreferences("cache_json", 0).getLong("time_show_splash", 0L);
        ThemeLog.d("CommercialUtils", "lastShowTime " + time);
        return time;
    }

    /**
     * Returns null for a null context or an empty cache; otherwise returns whatever
     * SplashInfo.fromJsonString yields.
     */
    public static SplashInfo parseCachedJson(Context context) {
        if (context == null) {
            ThemeLog.d("CommercialUtils", "parseCachedJson, failed, context is null");
            return null;
        }
        // SplashUtils.saveSplashInfo keeps the info in MMKV's "cache_json" store.
        String string = MmkvUtils.getStringWithSp("cache_json", "splash_infos", "");
        if (TextUtils.isEmpty(string)) {
            ThemeLog.d("CommercialUtils", "parseCachedJson, failed, empty json string");
            return null;
        }
        SplashInfo fromJsonString = SplashInfo.fromJsonString(string);
        MiscHelpers.logDebugConcat("parseCachedJson, success, json string is ", string, "CommercialUtils");
        return fromJsonString;
    }

    /**
     * Defaults to true when the flag was never stored.
     */
    public static boolean getFirstSplashStatus(Context context) {
        return context.getSharedPreferences("cache_json", 0).getBoolean("splash_first", true);
    }

    /**
     * Only category 10 items contribute unpaid parts. For other categories the list stays empty,
     * the price becomes "-1", and the request still goes out with empty ID lists. The DIY item's
     * price is set before the request, so it holds the sum even if the request fails.
     */
    public static void queryDiyResourceInfo(ThemeItem diyItem, Context context, SearchSuccessListener listener) {
        if (diyItem == null) {
            ThemeLog.w("CommercialUtils", "queryDiyResourceInfo null, return.");
            return;
        }
        ArrayList<ThemeItem> unPaidList = new ArrayList<>();
        if (diyItem.getCategory() == 10) {
            unPaidList = diyItem.getUnpaidResList();
        }
        ArrayList<String> resIds = new ArrayList<>();
        ArrayList<Integer> categories = new ArrayList<>();
        // "-1" means no paid part yet
        String newPrice = "-1";
        Iterator<ThemeItem> it = unPaidList.iterator();
        while (it.hasNext()) {
            ThemeItem item = it.next();
            if (item != null) {
                // Summing starts from "0" at the first positive part, and non-positive parts are
                // still queried. Example: parts priced "3", "0" and "2.5" give "5.5" and three
                // resource IDs.
                if (MathUtils.isFloatBiggerThanZero(item.getPrice())) {
                    if ("-1".equals(newPrice)) {
                        newPrice = "0";
                    }
                    newPrice = MathUtils.bigDecimalAdd(newPrice, item.getPrice());
                }
                resIds.add(item.getResId());
                categories.add(item.getCategory());
            }
        }
        ThemeLog.d("CommercialUtils", TextHelper.newBuilderThree("newPrice is ", newPrice, ", resIdLists is ").append(resIds.toString()).append(", categoryLists is ").append(categories.toString()).toString());
        diyItem.setPrice(newPrice);
        ThemeUriUtils instance = ThemeUriUtils.getInstance();
        String batchQueryResource = instance.getBatchQueryResource();
        // The request posts the collected IDs and categories; on success, DiyQueryResponseListener
        // passes the parsed item on to listener.
        DiyResourceInfoRequest request = new DiyResourceInfoRequest(batchQueryResource, new DiyQueryResponseListener(diyItem, listener), new ErrorResponseHandler(1, context), resIds, categories, instance);
        ThemeApp.getInstance().addToReqQueue(request, "CommercialUtils");
    }

    /**
     * Adds the package to AppUsageStatsHolder, the holder that getExperienceTime reads usage from.
     */
    public static void toRefreshExperienceText(String packageName) {
        AppUsageStatsHolder.getInstance().addPackage(packageName);
    }

    /**
     * Rejects an empty advertising ID and one fixed value.
     */
    public static boolean isGaidLegal() {
        String gaid = AdIdHelper.getGaid();
        return !TextUtils.isEmpty(gaid) && !"12345678912345".equals(gaid);
    }

    /**
     * Fold or pad devices, uninitialized ads and monkey mode return false before any preference
     * read. Otherwise the isAccessGlobalAds preference, defaulting to true, is read once into
     * ThemeUtils.needShowAD. The read flag is set even if the read throws, so needShowAD then
     * keeps its prior value until the flag is cleared.
     */
    public static boolean isNeedShowAd() {
        if (CommonUtils2.getInstance().isFoldOrPad() || !ThemeUtils.adsInitializeFlag || ThemeUtils.isMonkeyMode()) {
            if (ThemeUtils.isTestMode()) {
                StringBuilder sb = new StringBuilder("adsInitializeFlag is ");
                sb.append(ThemeUtils.adsInitializeFlag);
                sb.append(", isMonkeyMode is ");
                sb.append(ThemeUtils.isMonkeyMode());
                ThemeLog.d("CommercialUtils", sb.toString());
            }
            return false;
        }
        if (!ThemeUtils.READ_ADSHOW_CONFIG_INFO) {
            try {
                ThemeUtils.needShowAD = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getBoolean("isAccessGlobalAds", true);
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("isNeedShowAd: getBoolean ex "), "CommercialUtils");
            }
            ThemeUtils.READ_ADSHOW_CONFIG_INFO = true;
        }
        androidx.profileinstaller.c_2.v(new StringBuilder("isNeedShowAd: needShowAD = "), ThemeUtils.needShowAD, "CommercialUtils");
        return ThemeUtils.needShowAD;
    }

    /**
     * Returns true only when the store package is installed and its version code is above a fixed
     * minimum. A package removed between the two lookups yields false.
     */
    public static boolean isVStoreSupportAidl() {
        boolean supported = isVIVOStoreAppInstalled();
        if (supported) {
            supported = false;
            try {
                PackageInfo packageInfo = ThemeApp.getInstance().getApplicationContext().getPackageManager().getPackageInfo("com.vivo.appstore", 0);
                String versionName = packageInfo.versionName;
                long versionCode = packageInfo.versionCode;
                ThemeLog.d("CommercialUtils", "isVStoreSupportAidl versionName is " + versionName + "versionCode is " + versionCode);
                if (versionCode > 5150202L) {
                    supported = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                ThemeLog.d("CommercialUtils", "Exception is " + e);
            }
        }
        return supported;
    }

    /**
     * Uses commit, which writes synchronously on the calling thread, unlike the apply calls
     * elsewhere here.
     */
    public static void saveMinDvalueTime(long hotIntervalTime) {
        ThemeLog.d("CommercialUtils", "saveMinDvalueTime: hotIntervalTime = " + hotIntervalTime);
        SharedPreferences.Editor edit = ThemeApp.getInstance().getSharedPreferences(ThemeConstants.SPLASH_SP_FILE, 0).edit();
        edit.putLong("minimum_time_D_value", hotIntervalTime);
        edit.commit();
    }

    public static void jumpToAppDetail(Context context, ThemeItem item, int pPos) {
        ResListUtils.goToPreview(context, item, -1, pPos);
    }

    /**
     * Opens the usage-access settings page for this app's package and returns the result of
     * safelyStartActivity; isThemeHasPermission reads the same permission.
     */
    public static boolean toSetUsageStatsPermission(Context context) {
        Uri uri = Uri.parse("package:" + ThemeConstants.getThemePackageName());
        return AndroidFeatureAdapterUtils.safelyStartActivity(context, new Intent("android.settings.USAGE_ACCESS_SETTINGS", uri));
    }
}
