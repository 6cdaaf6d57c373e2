/*
 * Device and environment helpers for the plugin: Android ID and a per-process unique ID, app
 * version code, network type, status bar height, night mode, font-scale pinning and navigation bar
 * color. The Android ID, unique ID and status bar height are each computed on first request and
 * held in static fields for the rest of the process, so later calls skip the system lookup.
 * Network checks use the application context from BaseLib instead of a caller-supplied one, and
 * getNetworkType first requires ACCESS_NETWORK_STATE to be granted, reporting no network
 * otherwise.
 */
package com.vivo.wallet.pay.plugin.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public class DeviceUtils {
    private static final String TAG = "DeviceUtils";
    /**
     * Empty means not yet resolved; once set by getUniqueID it is returned unchanged for the
     * process lifetime.
     */
    private static String mUniqueID = "";
    public static final String NETWORK_NONE = "network_none";
    public static final String NETWORK_ETHERNET = "network_ethernet";
    public static final String NETWORK_WIFI = "network_wifi";
    public static final String NETWORK_2G = "network_2g";
    public static final String NETWORK_3G = "network_3g";
    public static final String NETWORK_4G = "network_4g";
    public static final String NETWORK_5G = "network_5g";
    public static final String NETWORK_MOBILE = "network_mobile";
    public static final String NETWORK_UNKNOWN = "network_unknown";
    private static int sStatusBarHeight;
    /**
     * Cache for getAndroidId; stays empty when the lookup failed or was filtered, so the next call
     * tries again.
     */
    private static String mAndroidID = "";

    /**
     * Pins the font scale to 1.0 so the user's system font-size setting does not enlarge or shrink
     * layouts built on these resources.
     */
    public static void disableDisplayChange(Resources resources) {
        if (resources == null) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        
        // Skips the updateConfiguration call when the scale is already 1.0, since there is nothing
        // to change.
        if (configuration == null || configuration.fontScale == 1.0f) {
            return;
        }
        configuration.fontScale = 1.0f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @SuppressLint({"HardwareIds"})
    public static String getAndroidId(Context context) {
        if (! TextUtils.isEmpty(mAndroidID)) {
            
            return mAndroidID;
        }
        try {
            // Read through the application context so a short-lived Activity passed in is not kept
            // alive by the lookup.
            String str = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "android_id");
            mAndroidID = str;
            
            // 过滤已知的无效Android ID
            if ("9774d56d682e549c".equals(mAndroidID)) {
                mAndroidID = "";
            }
            return mAndroidID;
        } catch (Exception e) {
            PluginUtils.appendMessageAndWLogError(e, new StringBuilder("getAndroidId error"), TAG);
            return "";
        }
    }

    /**
     * 获取app版本号
     */
    public static String getAppVersionCode(Context context) {
        try {
            android.content.pm.PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Uses the int versionCode as text, for example 123 becomes "123".
            return String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            PluginUtils.appendMessageAndWLogError(e, new StringBuilder("getAppVersionCode error: "), TAG);
            // "-1" signals that the package info could not be read.
            return "-1";
        }
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkType() {
        // isChekSelfPermission is true when the permission is NOT granted, so a missing permission
        // is reported as no network rather than attempting the lookup.
        if (isChekSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            return NETWORK_NONE;
        } else if (isEthernet()) {
            return NETWORK_ETHERNET;
        } else {
            android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) BaseLib.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                // Callers can receive null here, unlike every other branch, which returns one of
                // the NETWORK_ constants.
                return null;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || ! activeNetworkInfo.isAvailable()) {
                return NETWORK_NONE;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes are bucketed by generation; the raw numeric cases are mapped
                // exactly as listed, and anything unmatched falls to the subtype-name check below.
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case 16:
                        return NETWORK_2G;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case 17:
                        return NETWORK_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 18:
                        return NETWORK_4G;
                    case 20:
                        return NETWORK_5G;
                    default:
                        String subtypeName = activeNetworkInfo.getSubtypeName();
                        // Subtypes not listed above are matched by name, case-insensitively; only
                        // these three names count as 3G, everything else is generic mobile.
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA")
                                || subtypeName.equalsIgnoreCase("CDMA2000"))
                        {
                            return NETWORK_3G;
                        }
                        return NETWORK_MOBILE;
                }
            } else {
                return NETWORK_UNKNOWN;
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Zero doubles as "not computed", so if the platform resource is absent the lookup is
        // repeated on every call.
        if (sStatusBarHeight == 0) {
            sStatusBarHeight = getStatusBarHeightAllPlatform(context);
        }
        return sStatusBarHeight;
    }

    public static int getStatusBarHeightAllPlatform(Context context) {
        // Looks up the framework's own dimension by name; identifier 0 means it does not exist on
        // this platform.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * 获取应用方唯一ID，手机异常无法获取则生成
     */
    public static String getUniqueID(Context context) {
        if (! TextUtils.isEmpty(mUniqueID)) {
            return mUniqueID;
        }
        
        String androidId = getAndroidId(context);
        // Falls back to a generated request number when no Android ID is available; because the
        // result is cached, that generated value stays the same until the process restarts.
        mUniqueID = ! TextUtils.isEmpty(androidId) ? mAndroidID : AppUtils.generateRequestNo();
        return mUniqueID;
    }

    // 未授予该权限时返回true
    public static boolean isChekSelfPermission(String str) {
        // Compares against 0, the granted result of checkSelfPermission, and negates it.
        return ! (ContextCompat.checkSelfPermission(BaseLib.getContext(), str) == 0);
    }

    private static boolean isEthernet() {
        android.net.ConnectivityManager connectivityManager = (ConnectivityManager)
                BaseLib.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                
        if (connectivityManager == null) {
            return false;
        }
        
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (networkInfo == null) {
            return false;
        }
        
        NetworkInfo.State state = networkInfo.getState();
        if (state == null) {
            return false;
        }
        // CONNECTING is counted as ethernet too, so a link still coming up is already reported as
        // NETWORK_ETHERNET.
        return state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING;
    }

    /**
     * 是否夜间模式
     */
    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }
        
        // Masks out the night bits of uiMode, so only an explicit night-yes setting returns true;
        // night-undefined counts as day.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setNavigationBarColor(Activity activity, int color) {
        try {
            if (activity.getWindow() == null) {
                return;
            }
            // The Integer.MIN_VALUE window flag is added before the color is set, and any failure,
            // including a null activity, is only logged.
            activity.getWindow().addFlags(Integer.MIN_VALUE);
            activity.getWindow().setNavigationBarColor(color);
        } catch (Exception e) {
            WLog.e(TAG, "setNavigationBarColor error", e);
        }
    }
}
