/*
 * Implements the same bridge for a plain android WebView. Script callbacks are posted on the
 * WebView itself, and download and query requests go to the ICustomAppDownloadCallback as strings.
 * Calls are not wrapped in try blocks and are not logged when skipped.
 */
package app.webbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.galvezo.listener.ICustomAppDownloadCallback;

import point.task.JsCallbackTask;

import app.download.bridge.JsBridge;
import app.download.bridge.JsInterfaceImpl;
import app.download.bridge.DownloadStatusListener;
import app.download.bridge.WebViewWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WebViewBridgeDelegate implements JsBridge {
    public volatile WebView webView;
    public ICustomAppDownloadCallback appDownloadCallback;
    public DownloadStatusListener statusCallback;

    @Override
    public final void setHandler(WebViewWrapper handler) {
        // Without an attached WebView the handler is ignored and not kept.
        if (webView != null) {
            webView.addJavascriptInterface(new JsInterfaceImpl(handler), "pointjsbridge");
        }
    }

    @Override
    public final void sendResult(String callback, String arg) {
        if (webView == null || TextUtils.isEmpty(callback)) {
            return;
        }
        // JsCallbackTask gets this delegate and the literal 1, and runs on the WebView's thread
        // via post.
        webView.post(new JsCallbackTask(this, callback, arg, 1));
    }

    @Override
    public final void downloadApp(String arg) {
        if (appDownloadCallback != null) {
            appDownloadCallback.downloadApp(arg, "");
        }
    }

    @Override
    public final void requestProgress(String callback, JSONArray list, JSONObject jsonObj) {
        // A missing download callback or jsonObj silently skips the query; list is never read.
        if (appDownloadCallback != null && jsonObj != null) {
            appDownloadCallback.queryPackageStatusMulti(jsonObj.toString(), callback, statusCallback);
        }
    }

    @Override
    public final void requestStatus(String callback, JSONArray list, JSONObject jsonObj) {
        if (appDownloadCallback != null && jsonObj != null) {
            appDownloadCallback.queryDownloadProgressMulti(jsonObj.toString(), callback, statusCallback);
        }
    }

    @Override
    public final String getUrl() {
        return webView == null ? "" : webView.getUrl();
    }

    @Override
    public final void onRelease() {
        appDownloadCallback = null;
        webView = null;
    }

    @Override
    public final void startBridge(String arg) {
        // The argument serves as the callback name; sendResult drops it if it is empty or if the
        // view is released.
        sendResult(arg, "true");
    }
}
