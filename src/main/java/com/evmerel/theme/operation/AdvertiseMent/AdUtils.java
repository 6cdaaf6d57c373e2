/*
 * Builds the encoded ad request URL from device, app and network parameters, decodes ad responses,
 * and launches other apps or deep links from ad clicks. The security service and the uploader
 * Volley queue are held in static fields and created lazily on first use, so every caller shares
 * them. The URL builder uses the cached screen size and Android id helpers and the network-type
 * helper. The launch helpers add FLAG_ACTIVITY_NEW_TASK so they work from any Context.
 * openDeeplink reports its outcome in a string map rather than by throwing.
 */
package com.evmerel.theme.operation.AdvertiseMent;

import logging.LogHelper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.android.volley.toolbox.BasicNetwork;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.SecurityService;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.HashMap;
import java.util.Map;

import app.service.RouteNavigator;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.HurlStack;

public class AdUtils {
    private static final String TAG = "AdUtils";
    private static SecurityService mSecurityService;
    public static String mAdInfo = "";
    private static String sAndroidId;
    private static String sScreenSize;
    private static RequestQueue mUploaderQueue;
    public static final String DEEPLINK_OPEN_STATUS = "deeplink_open_status";
    public static final String DEEPLINK_FAIL_REASON = "deeplink_fail_reason";
    public static final String DEEPLINK_FAIL_NOT_INSTALL = "1";


    /**
     * Returns "" when no security service is available or when any step throws. Otherwise it
     * returns the string produced by encodeUrl, not the plain query.
     */
    public static String composeAdRequestUrl(String positionId){
        try {

            SecurityService securityService = getSecurityCipherInstance();
            if (securityService == null) {
                return "";
            }

            String requestUrl = BottomTabHelper.adRequestUrl + "an=" + Build.VERSION.RELEASE;
            requestUrl += "&av=" + String.valueOf(Build.VERSION.SDK_INT);
            requestUrl += "&make=" + Build.MANUFACTURER;
            requestUrl += "&model=" + ThemeUtils.getModel();
            requestUrl += "&mktprdmodel" + ThemeUtils.getMarketAndProductName();
            requestUrl += "&vaid=" + ThemeUtils.getVAID();
            requestUrl += "&oaid=" + ThemeUtils.getOAID();
            requestUrl += "&aaid=" + ThemeUtils.getAAID();
            // The imei parameter is left out entirely unless reading the identifier is allowed.
            if (ThemeUtils.canReadIIdentifier()) {
                requestUrl += "&imei=" + ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getDeviceId();
            }
            requestUrl += "&androidId=" + getAndroidId(ThemeApp.getInstance());
            // 获取屏幕尺寸
            requestUrl += "&screensize=" + getScreenSize(ThemeApp.getInstance());
            requestUrl += "&clientVersion=" + String.valueOf(ThemeUtils.getAppVersionCode());
            requestUrl += "&clientPackage=" + ThemeConstants.getThemePackageName();
            requestUrl += "&netType=" + String.valueOf(getNetType());
            requestUrl += "&timestamp=" + String.valueOf(System.currentTimeMillis());

            requestUrl += "&mediaId=" + "YOUR_MEDIA_ID";
            requestUrl += "&positionId=" + positionId;
            // The value for "s" is computed from the URL as built so far, so every parameter above
            // feeds into it. widgetEngineVersion, appended after it, does not, and moving lines
            // across this point changes the value.
            requestUrl += "&s=" + ThemeUriUtils.getValueForGetRequest(requestUrl);
            requestUrl += ("&widgetEngineVersion=" + ThemeUtils.getWidgetEnginVersion());

            return securityService.encodeUrl(requestUrl);

        }catch (Exception e){
            ThemeLog.e(TAG, e.getMessage());
        }
            return "";
    }
    /**
     * Returns "" both when no security service exists and when decoding throws, so callers cannot
     * tell an empty response from a failure.
     */
    public static String decodeAdResponse(String responseAd) {
        try {
            SecurityService securityService =  getSecurityCipherInstance();
            if (securityService != null) {
                return securityService.decodeString(responseAd);
            }
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("failed to decode ad response err,"), TAG);
        }
        return "";
    }

    public static SecurityService getSecurityCipherInstance() {
        // The lookup is tried only while the field is still null and the library check passes. If
        // the check fails, null is returned and the lookup is tried again on the next call.
        if (mSecurityService == null && LibUtils.checkVivosgmainLib()) {
            mSecurityService = RouteNavigator.getService(SecurityService.class);
            ThemeLog.i(TAG, "mSecurityService init");
        }
        return mSecurityService;
    }

    /**
     * The queue is built only on the first call, so the cache passed on later calls is ignored and
     * the first queue is returned. This method does not call start() on the queue.
     */
    public static RequestQueue getUploaderVolleyQueue(UpCache cache) {
        if (mUploaderQueue == null) {
            HurlStack stack = new HurlStack();
            BasicNetwork network = new BasicNetwork(stack);
            UpVolleyCache cache1 = new UpVolleyCache(cache);
            mUploaderQueue = new RequestQueue(cache1, network);
        }
        return mUploaderQueue;
    }


    public static String getAndroidId(Context context) {
        if (sAndroidId == null) {
            try {
                    sAndroidId = "";

            } catch (Exception e) {
                sAndroidId = "";
            }
        }
        return sAndroidId;
    }

    /**
     * 0:未联网    1:手机网络   2:wifi网络
     */
    private static int getNetType() {
        if(!NetworkUtilities.isNetworkDisConnect()){
            if(NetworkUtilities.isWifiConnected()){
                return 2;
            }else {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 获取手机屏幕尺寸
     */
    public static String getScreenSize(Context context) {
        // The result is computed once and then reused. A 1080 by 2340 display gives "1080*2340".
        // If reading the metrics throws, the fallback "720*1280" is cached as well and never
        // recomputed.
        if(sScreenSize==null){
            try{
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                sScreenSize = dm.widthPixels + "*" + dm.heightPixels;
            }catch (Exception e){
                sScreenSize = "720*1280";
            }
        }
        return sScreenSize;
    }


    /**
     * 简单打开第三方App
     */
    public static void openApp(Context context, String packageName) {
        ThemeLog.v(TAG, "openApp packageName:" + packageName);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and the method then does nothing.
        Intent intent =
                context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // A new task is required because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("openApp exception:"), TAG);
            }
        }
    }

    /**
     * Always returns a map holding DEEPLINK_OPEN_STATUS as "true" or "false". On failure,
     * DEEPLINK_FAIL_REASON is "0" for both a missing handler and any other exception.
     */
    public static Map<String,String> openDeeplink(Context context, String deeplink) {
        ThemeLog.v(TAG, "openDeeplink deeplink:" + deeplink);
        Map<String,String> map= new HashMap<>();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(deeplink);
        intent.setData(uri);

        try {

            context.startActivity(intent);

            map.put(DEEPLINK_OPEN_STATUS, "true");
        } catch (ActivityNotFoundException e) {
            //无跳转对象相关异常处理
            ThemeLog.e(TAG,"Open deeplink exception:" + e.getMessage());

            map.put(DEEPLINK_OPEN_STATUS, "false");
            map.put(DEEPLINK_FAIL_REASON, "0");
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Open deeplink exception:"), TAG);
            map.put(DEEPLINK_OPEN_STATUS, "false");
            map.put(DEEPLINK_FAIL_REASON, "0");
        }
        ThemeLog.v(TAG, "openDeeplink openSuccess:" + map.toString());
        return map;

    }

}
