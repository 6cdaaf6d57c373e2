/*
 * Static helpers for the payment bridge. They check whether an activity can still be used and read
 * the cached H5 cashier URL. They also query the two wallet packages for version codes and for
 * support flags published in their manifest meta-data. Each package lookup catches its exceptions
 * and falls back to 0 or false, so a missing app reads as unsupported.
 */
package pay.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;

/**
 * 工具类
 * */
public class SdkUtils {

    public static Boolean sIsSupportReport;

    public static boolean isActivityValid(Activity activity) {
        // A finishing or destroyed activity counts as invalid, just like null. isDestroyed
        // requires API 17 or higher.
        return !(activity == null || activity.isFinishing() || activity.isDestroyed());
    }

    public static String getH5CashierUrl(Context context) {
        String DEFAULT_H5_CASHIER_URL = "https://cashier.example/finance-cashier/index.html#/cashier";
        // Returns the URL last saved by ConfigLoadTask, or else the built-in default. A null
        // context also gets the default.
        return context != null ? context.getSharedPreferences("h5_cashier_info", 0).getString("h5_cashier_url", DEFAULT_H5_CASHIER_URL) : DEFAULT_H5_CASHIER_URL;
    }

    public static int getPayApkVersionCode(Context context) {
        try {
            // A missing package or a null context ends in the catch and returns 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.vivo.pay", 0);
            if (packageInfo != null) {
                Log.i("SdkUtils", "PayApkVersionCode:" + packageInfo.versionCode);
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
            Log.e("SdkUtils", "PayApkVersionCode:", e);
        }

        return 0;
    }

    public static int getWalletVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.vivo.wallet", 0);
            if (packageInfo != null) {
                Log.i("SdkUtils", "WalletVersionCode:" + packageInfo.versionCode);
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
            Log.e("SdkUtils", "WalletVersionCode:", e);
        }

        return 0;
    }

    public static boolean isJumpSupported(Context context, boolean supportIntent) {
        // Checks flag value 16 of the is_support_jump_wallet meta-data integer.
        return hasSupportFlag(context, supportIntent, 16);
    }

    public static boolean isCouponSupported(Context context, boolean supportIntent) {
        // Checks flag value 8 of the same meta-data integer.
        return hasSupportFlag(context, supportIntent, 8);
    }

    public static boolean hasSupportFlag(Context context, boolean supportIntent, int flag) {
        try {
            boolean isSupport = false; // 是否支持
            String packageName;
            // supportIntent only chooses which package to read: true reads the wallet package and
            // false the pay package.
            if (supportIntent) {
                packageName = "com.vivo.wallet";
            } else {
                packageName = "com.vivo.pay";
            }

            // Flag 128 (PackageManager.GET_META_DATA) is needed for metaData to be filled in.
            ApplicationInfo walletInfo = context.getPackageManager().getApplicationInfo(packageName, 128);
            Bundle bundle = walletInfo.metaData;
            if (bundle == null) {
                return false;
            } else {
                // A missing key reads as 0, which gives false.
                int value = bundle.getInt("is_support_jump_wallet");
                Log.d("SdkUtils", "isWalletAppSupportCoupon  " + value + "  " + flag);
                // Every bit of flag must be set. Example: a value of 24 (16 + 8) supports both
                // jump and coupon, while 16 gives jump only, since 16 & 8 = 0.
                int supportFlag = value & flag; // 获取支持的标志位
                Log.d("SdkUtils", "value & version  " + supportFlag);
                return supportFlag == flag ? true : isSupport;
            }
        } catch (Exception exception) {
            Log.e("SdkUtils", "vivoWallet not find", exception);
        }

        return false;
    }

    public static boolean isDarkMode(Context context) {
        // Masks the night-mode bits (UI_MODE_NIGHT_MASK); 32 is UI_MODE_NIGHT_YES.
        int currentNightMode = context.getResources().getConfiguration().uiMode & 48;
        return currentNightMode == 32;
    }

    public static boolean isNativeVcoinSupported(Context context, boolean isWallet) {
        try {
            String packageName;
            if (isWallet) {
                packageName = "com.vivo.wallet";
            } else {
                packageName = "com.vivo.pay";
            }

            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 128);
            Bundle metaData = appInfo.metaData;
            // The key must be present. No meta-data, an absent key or any lookup failure all
            // return false.
            if (metaData != null && metaData.containsKey("is_support_native_vcoin")) {
                boolean isSupport = metaData.getBoolean("is_support_native_vcoin");
                Log.d("SdkUtils", "isSupportNativeVcoin  " + isSupport);
                return isSupport;
            } else {
                Log.d("SdkUtils", "bundle is null or has no support native meta");
                return false;
            }
        } catch (Exception e) {
            Log.e("SdkUtils", "walletInfo not find", e);
            return false;
        }
    }
}
