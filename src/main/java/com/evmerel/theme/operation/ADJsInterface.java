/*
 * Exposes ad-related calls to web page JavaScript under the name held in AD_JS_INTERFACE_NAME,
 * which both constructors copy into the inherited JS_INTERFACE_NAME. Each call either forwards to
 * an optional JSCallback from the hosting activity or acts directly through AdUtils, AppStoreUtil
 * and AppInstalledStatusManager. The page has to call initH5Params before streamDownloadApp,
 * because the ad JSON it stores in the static AdUtils.mAdInfo is what streamDownloadApp reads
 * later. streamDownloadApp then opens the app if a version is found, or builds an app-store
 * request through doGotoAppStoreDetail.
 */
package com.evmerel.theme.operation;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.operation.AdvertiseMent.AdUtils;
import com.evmerel.theme.operation.AdvertiseMent.AppInstalledStatusManager;
import com.evmerel.theme.operation.AdvertiseMent.AppStoreUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;

public class ADJsInterface extends JsInterface {
    private static final String TAG = "H5-ADJsInterface";
    private String AD_JS_INTERFACE_NAME = "vivoAdvertiseInterface";
    /**
     * Null when built with the one-argument constructor; every use below is guarded by a null
     * check, so forwarding calls then do nothing beyond logging.
     */
    private JSCallback mJSCallback;

    /**
     * Implemented by the host activity to do the reporting and navigation; this class only decides
     * when each method is called and with which values.
     */
    public interface JSCallback {
        void reportAdEvent(int eventId, String name, String adStatEventType);
        void reportH5(String id, String adObject);
        void reportDeeplinkResult(AdObject adObj, Map<String,String> paraMap, String packageName);
        void startApp(String packageName);
        void reportAdTimeOut(String adJson);
        void openH5(String url);
    }

    public ADJsInterface(BaseHtmlActivity activity, JSCallback mcp) {
        super(activity);
        JS_INTERFACE_NAME = AD_JS_INTERFACE_NAME;
        mJSCallback = mcp;
    }

    /**
     * Leaves mJSCallback null, so deeplink reporting, openH5, openApp, timeout reporting and H5
     * reporting are all skipped.
     */
    public ADJsInterface(BaseHtmlActivity activity) {
        super(activity);
        JS_INTERFACE_NAME = AD_JS_INTERFACE_NAME;
    }

    @JavascriptInterface
    public String getClientType() {
        return "com.evmerel.theme";
    }

    /**
     * Parses the ad JSON and returns without action if parsing gives null. The package name stays
     * "" when the ad has no appInfo, and that empty name is still passed to reportDeeplinkResult.
     * If the ad has no deeplink URL, nothing happens, even when a default url is given.
     */
    @JavascriptInterface
    public void openDeeplink(String ad, String url) {
        LogUtils.d(TAG, "openDeeplink start, ad = " + ad + ", defaultUrl= " + url);
        AdObject adObj = AdObject.adObjectfromJson(ad);
        if (adObj == null) {
            LogUtils.v(TAG, "adObj is null and ad = " + ad);
            return;
        }
        AdObject.DeepLink deeplink = adObj.deeplink;
        AdObject.AppInfo appInfo = adObj.appInfo;
        String packageName = "";
        if(appInfo != null){
            packageName = appInfo.appPackage;
        }
        // open deeplink
        if (deeplink != null && !TextUtils.isEmpty(deeplink.url)) {
            LogUtils.v(TAG, "deeplink = " + deeplink + ", deepUrl = " + deeplink.url);
            // Only the "deeplink_open_status" entry of the returned map is read; a null map would
            // throw at the status check below.
            Map<String, String> paraMap = AdUtils.openDeeplink(ThemeApp.getInstance(), deeplink.url);

            // js回调
            if(mJSCallback != null){
                mJSCallback.reportDeeplinkResult(adObj, paraMap, packageName);
            }

            // Only an explicit "false" starts the fallback, so a missing status key counts as
            // success. For example, status "false" with a non-empty url opens that url as H5; with
            // an empty url and appInfo present, the package is launched instead.
            if ("false".equals(paraMap.get("deeplink_open_status"))) {
                // 拉起deeplink失败：有默认链接则打开默认链接，没有default url则拉起App
                if (!TextUtils.isEmpty(url)) {
                    openH5(url);
                } else {  //open app
                    // A null appInfo here means packageName is "", so the launch is skipped rather
                    // than tried with an empty package.
                    if (appInfo == null) {
                        LogUtils.v(TAG, "appInfo is null and ad = " + ad);
                        return;
                    }
                    AdUtils.openApp(ThemeApp.getInstance(), packageName);
                }
            }

        }
    }

    /**
     * Empty URLs are dropped before logging; the actual page opening is left to the callback.
     */
    @JavascriptInterface
    public void openH5(String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        LogUtils.d(TAG, "openH5 = " + url);
        if(mJSCallback != null){
            mJSCallback.openH5(url);
        }
    }

    /**
     * Only positionId reaches the callback, as the reportAdTimeOut argument named adJson; duration
     * is only logged.
     */
    @JavascriptInterface
    public void reportTimeOutRequest(String positionId, long duration) {
        if(mJSCallback != null){
            mJSCallback.reportAdTimeOut(positionId);
        }
        LogUtils.v(TAG, "reportTimeOutRequest positionId = " + positionId + ",duration = " + duration);
    }

    /**
     * data must be a JSON object with string fields encryptParam (itself JSON object text),
     * thirdStParam, appPackage and id. A missing field or bad JSON throws JSONException, which is
     * logged, and the store is not opened. The options passed on take the form {"encrypt_param":
     * parsed encryptParam, "sdk_param": {"showpos": 1}}.
     */
    @JavascriptInterface
    public void doGotoAppStoreDetail(String data, boolean isIntercepting) {
        LogUtils.d(TAG, "doGotoAppStoreDetail :");
        if(TextUtils.isEmpty(data)){
            return;
        }

        LogUtils.d(TAG, "doGotoAppStoreDetail :");
        try{
            JSONObject j = new JSONObject();
            JSONObject sdk = new JSONObject().put("showpos", 1);
            JSONObject ss = new JSONObject(data);
            j.put("encrypt_param", new JSONObject(ss.getString("encryptParam")));
            j.put("sdk_param", sdk);
            String options = j.toString();
            String thirdExtra = ss.getString("thirdStParam");

            String packageName =  ss.getString("appPackage");
            String adId =  ss.getString("id");

            AppStoreUtil.goToAppStore(ThemeApp.getInstance(), adId, packageName, options, thirdExtra, isIntercepting);
        }catch (JSONException e){
            LogUtils.e(TAG,"Go app store error , " + e.getMessage());
        }

    }

    /**
     * Returns -1 for an empty name and when the lookup throws; otherwise it returns whatever
     * getAppVersionCode gives. streamDownloadApp treats any value other than -1 as installed.
     */
    @JavascriptInterface
    public int getPackageVersion(String packageName) {
        if(TextUtils.isEmpty(packageName)){
            return -1;
        }
        LogUtils.d(TAG, "getPackageVersion: " + packageName);
        int version = -1;
        try {
            version = AppInstalledStatusManager.getInstance(ThemeApp.getInstance()).getAppVersionCode(packageName);
            LogUtils.v(TAG, "getPackageVersion version = " + version);
        } catch (Exception e) {
            LogUtils.v(TAG, "getPackageVersion err," + e.getMessage());
        }
        return version;
    }

    @JavascriptInterface
    public void openApp(String packageName) {
        if(TextUtils.isEmpty(packageName)){
            return;
        }
        if (mJSCallback != null) {
            mJSCallback.startApp(packageName);
        }
    }

    /**
     * The raw JSON goes into the static AdUtils.mAdInfo, which all instances share and
     * streamDownloadApp reads. An empty argument leaves any earlier value in place.
     */
    @JavascriptInterface
    public void initH5Params(String appInfoStr) {
        LogUtils.v(TAG, "initH5Params start, appInfoStr:" + appInfoStr);
        if (TextUtils.isEmpty(appInfoStr)) {
            LogUtils.v(TAG, "initH5Params but appInfoStr is empty,return");
            return;
        }
        AdUtils.mAdInfo = appInfoStr;
        if(mJSCallback != null){
            mJSCallback.reportH5("025|001|02|064", appInfoStr);
        }
    }

    /**
     * Works only on the JSON saved by initH5Params. The H5 report is sent before the JSON is
     * parsed, so it goes out even when appInfo turns out to be missing.
     */
    @JavascriptInterface
    public void streamDownloadApp() {
        LogUtils.v(TAG, "streamDownloadApp start, appInfoStr:" + AdUtils.mAdInfo);
        if (TextUtils.isEmpty(AdUtils.mAdInfo)) {
            LogUtils.v(TAG, "streamDownloadApp mAdInfo is empty,return");
            return;
        }
        if(mJSCallback != null){
            mJSCallback.reportH5("025|001|01|064", AdUtils.mAdInfo);
        }
        AdObject adObject  = AdObject.adObjectfromJson(AdUtils.mAdInfo);

        // adObjectfromJson can yield null, so both a null object and a null appInfo end the call
        // here.
        AdObject.AppInfo appInfo = adObject != null ? adObject.appInfo : null;
        if (appInfo == null) {
            LogUtils.v(TAG, "appInfo is null, ruturn");
            return;
        }
        LogUtils.v(TAG, "streamDownloadApp appInfo:"+appInfo);
        String pkgName = appInfo.appPackage;
        int version = getPackageVersion(pkgName);
        // When a version is found, openApp forwards the package to the callback's startApp.
        // Otherwise the "appInfo" object of the stored JSON is passed as raw text to
        // doGotoAppStoreDetail with isIntercepting set to true, so that object must carry the keys
        // that method reads.
        if (version != -1) { //app is installed
            openApp(pkgName);
        } else {
            try{
                JSONObject jsonObject = new JSONObject(AdUtils.mAdInfo);
                JSONObject appInfoJs = jsonObject.getJSONObject("appInfo");
                String jsStr = appInfoJs.toString();
                LogUtils.v(TAG, "appDownLoadInfo:"+jsStr);
                doGotoAppStoreDetail(jsStr, true);
            }catch (Exception e){
                LogUtils.e(TAG, "streamDownloadApp exception:"+e.getMessage());
            }

        }
    }

    private boolean shouldAutoDownload(String autoDownload) {
        return autoDownload != null;
    }
}
