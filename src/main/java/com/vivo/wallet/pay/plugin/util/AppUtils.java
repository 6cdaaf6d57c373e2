/*
 * Supplies device, locale, app and extension SDK details through a lazily built singleton, plus
 * static helpers for request numbers, random digits, installed app versions and asset fonts. Each
 * instance getter reads its value on first use and keeps it in a field, recomputing only while
 * that field is empty or not positive. Getters that use BaseLib's context need that context to be
 * set before they run. The extension SDK is found by reflection on its BuildConfig class, and a
 * failed lookup is remembered so later calls return -1 or an empty string without trying again.
 */
package com.vivo.wallet.pay.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class AppUtils {
    /**
     * Loaded only by reflection; if the class is absent, the extension SDK counts as missing.
     */
    private static final String EXTEND_SDK_PACKAGE_CONFIG = "com.vivo.wallet.pay.plugin.extension.BuildConfig";
    private static final String TAG = "AppUtils";
    private static final String NEW_FONT_NAME = "HYQiHei-65.ttf";

    private String mCountryCode;
    private String mLocale;

    private int mPackageVersionCode;
    private String mPackageVersionName;

    private String mArdVerCode;
    private String mArdVerName;

    private String mModel;
    private String mProduct;
    private String mDestiny;
    private String mScreenSize;
    private String mBrand;

    private int mExSdkVersionCode;
    private String mExSdkVersionName;
    /**
     * Boxed so that null means not yet checked, true means found and false means missing.
     */
    private Boolean mIsExSdkExist;
    private static AppUtils mAppUtils;

    /**
     * Zero-length array used only as the monitor for getInstance.
     */
    private final static byte[] sLock = new byte[0];
    /**
     * Static and keyed by asset file name, so each font file is loaded once and then shared by
     * every caller.
     */
    private static HashMap<String, Typeface> mFontCache = new HashMap<>();

    public static void applyHYQiHeiFont(TextView textView, Context context) {
        Typeface typeFace = getTypeFace(context, NEW_FONT_NAME);
        textView.setTypeface(typeFace);
    }

    public static String generateRequestNo() {
        // 17 digits of local time down to milliseconds plus 15 random digits give a 32-digit
        // number.
        String nowString = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(System.currentTimeMillis());
        return nowString + randomDigit(15);
    }

    public static int getInstalledAppVersion(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getInstalledAppVersion:", e);
            // -1 tells the caller the package is not installed.
            return -1;
        }
    }

    public static AppUtils getInstance() {
        // Unlocked fast path; the second null check inside the lock stops two threads from both
        // creating an instance.
        if (mAppUtils != null) {
            return mAppUtils;
        }
        synchronized (sLock) {
            if (mAppUtils == null) {
                mAppUtils = new AppUtils();
            }
        }
        return mAppUtils;
    }

    public static Typeface getTypeFace(Context context, String typeFaceName) {
        Typeface typeface = mFontCache.get(typeFaceName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), typeFaceName);
            } catch (Exception e) {
                // A failed load is not cached, so a later call tries the asset again.
                return null;
            }
            mFontCache.put(typeFaceName, typeface);
        }
        return typeface;
    }

    private void initExSdkVersionVersionInfo() {
        try {
            Class<?> configClass = Class.forName(EXTEND_SDK_PACKAGE_CONFIG);
            // For a static field, the object argument to getInt and get is ignored, so -1 and ""
            // are not fallbacks.
            mExSdkVersionCode = configClass.getField("VERSION_CODE").getInt(-1);
            mExSdkVersionName = (String) configClass.getField("VERSION_NAME").get("");
            mIsExSdkExist = true;
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            // Only a missing class or field marks the SDK absent; other exceptions leave
            // mIsExSdkExist unchanged so the next call retries.
            mIsExSdkExist = false;
            WLog.e(TAG, "initExSdkVersionVersionInfo ClassNotFoundException or NoSuchFieldException", e);
        } catch (Exception e) {
            WLog.e(TAG, "initExSdkVersionVersionInfo", e);
        }
    }

    private void initPackageVersionInfo() {
        try {
            Context context = BaseLib.getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mPackageVersionCode = packageInfo.versionCode;
            mPackageVersionName = packageInfo.versionName;
        } catch (Exception e) {
            // On failure the fields keep 0 and null, so both version getters try again on their
            // next call.
            PluginUtils.appendMessageAndWLogError(e, new StringBuilder("getAppVersionCode error: "), TAG);
        }
    }

    public static String randomDigit(int count) {
        StringBuilder no = new StringBuilder();
        // Each position is a uniform digit from 0 to 9; a count of 0 or less yields an empty
        // string.
        Random random = new SecureRandom();
        for (int i = 0; i < count; i++) {
            no.append(random.nextInt(10));
        }
        return no.toString();
    }

    public String elapsedRealTime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    public String getArdVerCode() {
        if (TextUtils.isEmpty(mArdVerCode)) {
            mArdVerCode = String.valueOf(Build.VERSION.SDK_INT);
        }
        return mArdVerCode;
    }

    public String getArdVerName() {
        if (TextUtils.isEmpty(mArdVerName)) {
            mArdVerName = String.valueOf(Build.VERSION.RELEASE);
        }
        return mArdVerName;
    }

    public String getBrand() {
        if (TextUtils.isEmpty(mBrand)) {
            mBrand = Build.BRAND;
        }
        return mBrand;
    }

    public String getCountryCode() {
        if (TextUtils.isEmpty(mCountryCode)) {
            mCountryCode = Locale.getDefault().getCountry();
        }
        return mCountryCode;
    }

    public String getDensity() {
        if (TextUtils.isEmpty(mDestiny)) {
            // The float density is stored as text, e.g. "3.0" on a device with density 3.
            mDestiny = String.valueOf(BaseLib.getContext().getResources().getDisplayMetrics().density);
        }
        return mDestiny;
    }

    public int getExSdkVersionCode() {
        // Only a confirmed-missing SDK short-circuits; null still lets the lookup run.
        if (mIsExSdkExist != null && !mIsExSdkExist) {
            return -1;
        }
        // A code of 0 or less is treated as unread, so reflection runs again.
        if (mExSdkVersionCode <= 0) {
            initExSdkVersionVersionInfo();
        }
        return mExSdkVersionCode;
    }

    public String getExSdkVersionName() {
        if (mIsExSdkExist != null && !mIsExSdkExist) {
            return "";
        }
        if (TextUtils.isEmpty(mExSdkVersionName)) {
            initExSdkVersionVersionInfo();
        }
        return mExSdkVersionName;
    }

    public String getLocale() {
        if (TextUtils.isEmpty(mLocale)) {
            mLocale = Locale.getDefault().getLanguage();
        }
        return mLocale;
    }

    public String getModel() {
        if (TextUtils.isEmpty(mModel)) {
            mModel = Build.MODEL;
        }
        return mModel;
    }

    public int getPackageVersionCode() {
        if (mPackageVersionCode <= 0) {
            initPackageVersionInfo();
        }
        return mPackageVersionCode;
    }

    public String getPackageVersionName() {
        if (TextUtils.isEmpty(mPackageVersionName)) {
            initPackageVersionInfo();
        }
        return mPackageVersionName;
    }

    public String getProduct() {
        if (TextUtils.isEmpty(mProduct)) {
            mProduct = Build.PRODUCT;
        }
        return mProduct;
    }

    public String getScreenSize() {
        if (TextUtils.isEmpty(mScreenSize)) {
            DisplayMetrics dm = BaseLib.getContext().getResources().getDisplayMetrics();
            // Stored as width_height in pixels, e.g. "1080_2400"; it is captured once, so later
            // rotation does not change it.
            mScreenSize = dm.widthPixels + "_" + dm.heightPixels;
        }
        return mScreenSize;
    }
}
