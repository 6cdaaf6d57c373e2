/*
 * Exposes ad-related native operations to page JavaScript through @JavascriptInterface methods,
 * which Android calls on a WebView background thread rather than the main thread. The page first
 * hands over the ad description with initH5Params, which stores it in the static AdUtils.mAdInfo.
 * streamDownloadApp later reads that field, so it does nothing until initH5Params has received a
 * non-empty string. Reports, page opening and app launching go to the optional JSCallback and are
 * skipped when no callback was given. Install checks, deeplink opening, store navigation and ad
 * URL and response handling call AdUtils, AppInstalledStatusManager and AppStoreUtil directly.
 */
package com.evmerel.theme.h5module.jsinterface;

import app.format.TextHelper;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.h5module.activity.BaseHtmlActivity;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.operation.AdvertiseMent.AdUtils;
import com.evmerel.theme.operation.AdvertiseMent.AppInstalledStatusManager;
import com.evmerel.theme.operation.AdvertiseMent.AppStoreUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.LogHelper;

import java.util.Map;

import wallpaper2.MiscHelpers;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * JS 注入对象。
 * 针对广告页面的接口
 */
@RestrictedUsage(supportRegions = 1)
public class ADJsInterface extends JsInterface {
    private static final String TAG = "H5-ADJsInterface";

    /**
     * Host-side receiver for reports and navigation. It is null after the one-argument
     * constructor, and then every forwarding step in this class is skipped.
     */
    private JSCallback mJSCallback;

    private String AD_JS_INTERFACE_NAME = "vivoAdvertiseInterface";

    public ADJsInterface(BaseHtmlActivity activity) {
        super(activity);
        // Replaces the inherited JS_INTERFACE_NAME value with this class's own name once the base
        // constructor has finished.
        JS_INTERFACE_NAME = AD_JS_INTERFACE_NAME;
    }

    public ADJsInterface(BaseHtmlActivity activity, JSCallback callback) {
        super(activity);
        JS_INTERFACE_NAME = AD_JS_INTERFACE_NAME;
        mJSCallback = callback;
    }

    @JavascriptInterface
    public void initH5Params(String appInfoStr) {
        ThemeLog.verbose(TAG, "initH5Params start, appInfoStr:" + appInfoStr);
        // A null or empty string returns before AdUtils.mAdInfo is touched, so ad info stored by
        // an earlier call stays in place.
        if (TextUtils.isEmpty(appInfoStr)) {
            ThemeLog.verbose(TAG, "initH5Params but appInfoStr is empty,return");
            return;
        }
        // The field is static, so a new value overwrites the ad info for every instance, and
        // streamDownloadApp reads whatever was stored last.
        AdUtils.mAdInfo = appInfoStr;
        // 上报广告请求成功
        if (mJSCallback != null) {
            mJSCallback.reportH5("025|001|02|064", appInfoStr);
        }
    }

    @JavascriptInterface
    public void reportTimeOutRequest(String id, long timeoutTime) {
        // 上报请求超时
        if (mJSCallback != null) {
            // Only the id reaches the callback; timeoutTime appears only in the log line below.
            mJSCallback.reportAdTimeOut(id);
        }
        ThemeLog.verbose(TAG, "reportTimeOutRequest positionId = " + id + ",duration = " + timeoutTime);
    }

    @JavascriptInterface
    public String getAdRequestUrl(String param) {
        // AdUtils builds the URL from the page-supplied parameter, and it is handed back to
        // JavaScript unchanged.
        String requestUrl = AdUtils.composeAdRequestUrl(param);
        MiscHelpers.logConcat("getAdRequestUrl is ", requestUrl, TAG);
        return requestUrl;
    }

    /**
     * 对广告数据解码，方便广告上报
     *
     * @param adResponse
     * @return
     */
    @JavascriptInterface
    public String decodeAdData(String adResponse) {
        ThemeLog.debug(TAG, "decodeAdData: ");
        String afterResponse = "";
        // A null response skips decoding, and the empty string is returned.
        if (adResponse != null) {
            afterResponse = AdUtils.decodeAdResponse(adResponse);
            LogHelper.logVerboseString("decodeAdData *******afterResponse = ", afterResponse, TAG);
        }
        return afterResponse;
    }

    @JavascriptInterface
    public void reportAdEvent(String deeplink, int eventType, String jsonStr) {
        // Events without a deeplink are dropped. The callback receives eventType first and the
        // deeplink second, in the slot JSCallback names positionId.
        if (TextUtils.isEmpty(deeplink)) {
            return;
        }
        ThemeLog.debug(TAG, "reportAdEvent: ");
        if (mJSCallback != null) {
            mJSCallback.reportAdEvent(eventType, deeplink, jsonStr);
        }
    }

    /**
     * 调用 AppstoreUtils 来跳转到 appStore
     *
     * @param appInfoStr   app 相关信息
     * @param isDirectDown 是否直接下载需要用户确认
     */
    @JavascriptInterface
    public void doGotoAppStoreDetail(String appInfoStr, boolean isDirectDown) {
        ThemeLog.debug(TAG, "doGotoAppStoreDetail :");
        if (TextUtils.isEmpty(appInfoStr)) return;
        ThemeLog.debug(TAG, "doGotoAppStoreDetail :");

        // Builds the store payload as {"encrypt_param": <object parsed from encryptParam>,
        // "sdk_param": {"showpos": 1}}.
        JSONObject ineerJsonObj = new JSONObject();

        JSONObject sdkParam;
        try {
            sdkParam = new JSONObject().put("showpos", 1);
            // 传递过来json字符串
            JSONObject json = new JSONObject(appInfoStr);

            // encryptParam must be a string that itself holds JSON. getString throws JSONException
            // when encryptParam, thirdStParam, appPackage or id is missing; the catch logs it and
            // no store navigation happens.
            ineerJsonObj.put("encrypt_param", new JSONObject(json.getString("encryptParam")));
            ineerJsonObj.put("sdk_param", sdkParam);
            String jsonStr = ineerJsonObj.toString();

            String thirdStParam = json.getString("thirdStParam");
            String appPackage = json.getString("appPackage");
            String id = json.getString("id");

            // isDirectDown is passed through unchanged; streamDownloadApp always passes true.
            AppStoreUtil.goToAppStore(ThemeApp.getInstance(), id, appPackage, jsonStr, thirdStParam, isDirectDown);
        } catch (JSONException e) {
            c_2.z(e, new StringBuilder("Go app store error , "), TAG);
        }
    }

    @JavascriptInterface
    public String getClientType() {
        return ThemeConstants.getThemePackageName();
    }

    @JavascriptInterface
    public void openH5(String url) {
        if (TextUtils.isEmpty(url)) return;
        MiscHelpers.logConcat("openH5 = ", url, TAG);
        if (mJSCallback != null) {
            mJSCallback.openH5(url);
        }
    }

    @JavascriptInterface
    public int getPackageVersion(String packageName) {
        // -1 is returned for an empty name and when the lookup throws. streamDownloadApp treats
        // any -1 as not installed.
        if (TextUtils.isEmpty(packageName)) return -1;
        MiscHelpers.logConcat("getPackageVersion: ", packageName, TAG);
        int version = -1;
        try {
            version =  AppInstalledStatusManager.getInstance(ThemeApp.getInstance())
                    .getAppVersionCode(packageName);
            ThemeLog.verbose(TAG, "getPackageVersion version = " + version);
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("getPackageVersion err,"), TAG);
        }
        return version;
    }

    @JavascriptInterface
    public void openApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        if (mJSCallback != null) {
            mJSCallback.startApp(packageName);
        }
    }

    @JavascriptInterface
    public void openDeeplink(String deeplink, String defaultUrl) {
        c_2.r("openDeeplink start, ad = ", deeplink, ", defaultUrl= ", defaultUrl, TAG);
        // The deeplink argument is the whole ad JSON, not a bare URL. When it cannot be turned
        // into an AdObject, the call ends.
        final AdObject adObj = AdObject.adObjectfromJson(deeplink);
        // 先调用 deeplink，如果不支持 deeplink，再调用 应用
        if (adObj == null) {
            LogHelper.logVerboseString("adObj is null and ad = ", deeplink, TAG);
            return;
        }

        AdObject.AppInfo appInfo = adObj.appInfo;
        AdObject.DeepLink deepLinkObj = adObj.deeplink;
        // Stays empty when the ad has no appInfo, and is still passed to reportDeeplinkResult.
        String packageName = "";
        if (appInfo != null) {
            packageName = appInfo.appPackage;
        }
        // With no deeplink object or an empty deeplink URL, nothing is opened and defaultUrl is
        // ignored.
        if (deepLinkObj != null && !TextUtils.isEmpty(deepLinkObj.url)) {
            ThemeLog.verbose(TAG, "deeplink = " + deepLinkObj + ", deepUrl = " + deepLinkObj.url);
            Map<String, String> result = AdUtils.openDeeplink(ThemeApp.getInstance(), deepLinkObj.url);
            if (mJSCallback != null) {
                mJSCallback.reportDeeplinkResult(adObj, result, packageName);
            }
            // The fallback runs only when the status entry is exactly the string "false". It tries
            // defaultUrl first through openH5, which also needs a callback, and otherwise launches
            // the ad's package. Any other value does nothing more.
            if ("false".equals(result.get("deeplink_open_status"))) {
                if (!TextUtils.isEmpty(defaultUrl)) {
                    openH5(defaultUrl);
                } else {
                    if (appInfo == null) {
                        LogHelper.logVerboseString("appInfo is null and ad = ", deeplink, TAG);
                        return;
                    }
                    // The launch goes straight through AdUtils, not through JSCallback.startApp as
                    // openApp does, so it works without a callback.
                    AdUtils.openApp(ThemeApp.getInstance(), packageName);
                }
            }
        }

    }

    private boolean shouldAutoDownload(String installForm) {
        return installForm != null;
    }

    /**
     * 已安装则直接打开应用，否则跳转应用商店下载
     */
    @JavascriptInterface
    public void streamDownloadApp() {
        MiscHelpers.appendAndLog(new StringBuilder("streamDownloadApp start, appInfoStr:"), AdUtils.mAdInfo, TAG);
        // Depends on initH5Params having stored the ad info. An empty value returns before the
        // click report is sent.
        if (TextUtils.isEmpty(AdUtils.mAdInfo)) {
            ThemeLog.verbose(TAG, "streamDownloadApp mAdInfo is empty,return");
            return;
        }

        // 上报广告点击
        if (mJSCallback != null) {
            // The click is reported before the ad info is parsed, so it is sent even if parsing
            // later fails.
            mJSCallback.reportH5("025|001|01|064", AdUtils.mAdInfo);
        }

        AdObject adObj = AdObject.adObjectfromJson(AdUtils.mAdInfo);

        AdObject.AppInfo appInfo = adObj != null ? adObj.appInfo : null;

        if (appInfo == null) {
            ThemeLog.verbose(TAG, "appInfo is null, ruturn");
            return;
        }
        ThemeLog.verbose(TAG, "streamDownloadApp appInfo:" + appInfo);

        String packageName = appInfo.appPackage;
        // An installed package (a version other than -1) is opened through openApp, so nothing
        // opens when there is no callback.
        if (getPackageVersion(packageName) != -1) {
            // 存在则直接打开应用
            openApp(packageName);
        } else {
            // 否则跳转应用商店
            try {
                // The stored info is parsed again as plain JSON, and the nested appInfo object is
                // passed on as a string. That object must carry the encryptParam, thirdStParam,
                // appPackage and id keys that doGotoAppStoreDetail reads.
                JSONObject appJsonObject = new JSONObject(AdUtils.mAdInfo);
                String appDownLoadInfo = appJsonObject.getJSONObject("appInfo").toString();
                ThemeLog.verbose(TAG, "appDownLoadInfo:" + appDownLoadInfo);
                doGotoAppStoreDetail(appDownLoadInfo, true);
            } catch (Exception e) {
                // A missing appInfo object throws here, and the error is only logged.
                TextHelper.logError(e, new StringBuilder("streamDownloadApp exception:"), TAG);
            }
        }

    }

    /**
     * Host-side hooks this bridge forwards to. When reached from this bridge they run on the
     * WebView's background thread, so any view work must be moved to the main thread by the
     * implementation.
     */
    public interface JSCallback {
        void openH5(String url);

        void startApp(String packageName);

        void reportH5(String position, String jsonStr);

        /**
         * 上报请求超时
         * @param positionId
         */
        void reportAdTimeOut(String positionId);

        /**
         * record Deeplink information
         * @param adObj
         * @param result
         * @param packageName
         */
        void reportDeeplinkResult(AdObject adObj, Map<String, String> result, String packageName);

        /**
         * 上报广告事件
         * @param eventType
         * @param positionId
         * @param adInfo
         */
        void reportAdEvent(int eventType, String positionId, String adInfo);
    }
}
