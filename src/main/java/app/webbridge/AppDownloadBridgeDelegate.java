/*
 * Connects an android WebView page to the app-store download service. It exposes a JsInterfaceImpl
 * to page script, turns the page's download JSON into a PackageData sent over AppStoreIPCMananer,
 * and routes status and progress queries through the shared AppDownloadManager. The WebViewWrapper
 * stored by setHandler is the reply channel used by startBridge, the query methods and onRelease;
 * until setHandler runs, those calls pass null and startBridge sends the page nothing. After
 * onRelease, sendResult does nothing and getUrl returns an empty string.
 */
package app.webbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evmerel.appstore.openinterface.PackageData;

import point.task.JsCallbackTask;

import app.download.bridge.AppDownloadManager;
import app.download.bridge.AppDownloadManagerHolder;
import app.download.bridge.JsBridge;
import app.download.bridge.JsInterfaceImpl;
import app.download.bridge.WebViewWrapper;

import com.evmerel.appstore.openinterface.AppStoreIPCMananer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.Logger;

public final class AppDownloadBridgeDelegate implements JsBridge {
    public volatile WebView webView;
    public volatile WebViewWrapper jsCallbackContext;

    @Override
    public final void setHandler(WebViewWrapper handler) {
        // The wrapper is stored even when no WebView is attached yet, but the script interface is
        // added only if one is.
        jsCallbackContext = handler;
        if (webView != null) {
            webView.addJavascriptInterface(new JsInterfaceImpl(handler), "pointjsbridge");
        }
    }

    @Override
    public final void sendResult(String callback, String arg) {
        if (webView == null || TextUtils.isEmpty(callback)) {
            return;
        }
        // Delivered on the WebView's thread through post, with this delegate and the literal 3
        // passed to JsCallbackTask.
        webView.post(new JsCallbackTask(this, callback, arg, 3));
    }

    @Override
    public final void downloadApp(String arg) {
        AppDownloadManager manager = AppDownloadManagerHolder.INSTANCE;
        PackageData data = new PackageData();
        try {
            // appInfo and stat are read with getJSONObject, which throws when they are missing;
            // the other fields use opt methods and default to 0 or an empty string.
            JSONObject object = new JSONObject(arg);
            JSONObject appInfo = object.getJSONObject("appInfo");
            data.mId = appInfo.optInt("id");
            data.mTitleZh = appInfo.optString("title_zh");
            data.mPackageName = appInfo.optString("package_name");
            data.mVersionCode = appInfo.optInt("version_code");
            data.mVersionName = appInfo.optString("version_name");
            data.mDownloadUrl = appInfo.optString("download_url");
            data.mTotalSize = appInfo.optLong("size");
            data.mIconUrl = appInfo.optString("icon_url");
            String gameReferrer = appInfo.optString("game_referrer");
            data.mThirdParams.put("game_referrer", gameReferrer);
            JSONObject transData = object.optJSONObject("transData");
            // The optional third-party keys below are added only when non-empty.
            // third_expand_param is always a JSON string, for example {"adx_st_param":""} when
            // adxStParam is absent.
            if (transData != null) {
                data.mThirdParams.put("th_channel", transData.optString("channelInfo"));
                data.mThirdParams.put("install_referrer", transData.optString("install_referrer"));
                String adxStParam = transData.optString("adxStParam");
                JSONObject thirdExpandParam = new JSONObject();
                try {
                    thirdExpandParam.put("adx_st_param", adxStParam);
                } catch (JSONException e) {
                    Logger.error("AppDownloadManager", "json parse error:", e);
                }
                data.mThirdParams.put("third_expand_param", thirdExpandParam.toString());
                String secondModule = transData.optString("2nd_module");
                if (!TextUtils.isEmpty(secondModule)) {
                    data.mThirdParams.put("2nd_module", secondModule);
                }
                String thirdAdsParam = transData.optString("thirdAdsParam");
                if (!TextUtils.isEmpty(thirdAdsParam)) {
                    data.mThirdParams.put("third_ads_param", thirdAdsParam);
                }
                String autoColor = transData.optString("thAutoColor");
                if (!TextUtils.isEmpty(autoColor)) {
                    data.mThirdParams.put("thAutoColor", autoColor);
                }
            }
            data.mModuleId = object.getJSONObject("stat").optString("moduleId");
        } catch (Exception e) {
            // A parse failure is only logged, so the download below is still requested with
            // whatever fields were filled before it. For example, every field except mModuleId is
            // set when stat is missing.
            Logger.error("AppDownloadManager", "downloadApp error:", e);
        }
        Logger.debug("AppDownloadManager", "appItem :" + data);
        AppStoreIPCMananer.getInstance().downloadApp(data);
    }

    @Override
    public final void requestProgress(String callback, JSONArray list, JSONObject jsonObj) {
        // jsonObj is not used; the list and callback go to the manager's requestDownloadStatus
        // with the page's wrapper.
        AppDownloadManagerHolder.INSTANCE.requestDownloadStatus(list, callback, jsCallbackContext);
    }

    @Override
    public final void requestStatus(String callback, JSONArray list, JSONObject jsonObj) {
        // Likewise routes to requestDownloadProgress.
        AppDownloadManagerHolder.INSTANCE.requestDownloadProgress(list, callback, jsCallbackContext);
    }

    @Override
    public final String getUrl() {
        return webView == null ? "" : webView.getUrl();
    }

    @Override
    public final void onRelease() {
        // jsCallbackContext itself is kept after unregistering.
        AppDownloadManagerHolder.INSTANCE.unregisterCallback(jsCallbackContext);
        webView = null;
    }

    @Override
    public final void startBridge(String arg) {
        AppDownloadManager manager = AppDownloadManagerHolder.INSTANCE;
        // The manager is initialised and marked supported before this page's wrapper is
        // registered. The page is told "true" only when a wrapper is set.
        manager.init();
        manager.supported = true;
        WebViewWrapper handler = jsCallbackContext;
        manager.registerCallback(handler);
        if (handler != null) {
            handler.callJs(arg, "true");
        }
    }
}
