/*
 * Connects an IPointWebView page to an ICustomAppDownloadCallback. The page's download requests
 * and status or progress queries are forwarded as JSON strings with statusCallback passed along,
 * and sendResult posts script callbacks through TaskExecutor. Each call is skipped when the view
 * or download callback is unset, and onRelease clears both.
 */
package app.webbridge;

import android.text.TextUtils;

import com.vivo.galvezo.listener.ICustomAppDownloadCallback;
import com.vivo.galvezo.listener.IPointWebView;

import point.task.JsCallbackTask;

import app.download.bridge.JsBridge;
import app.download.bridge.DownloadStatusListener;
import app.download.bridge.WebViewWrapper;

import app.download.bridge.JsInterfaceImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import util.Logger;
import app.util.TaskExecutor;

public final class PointWebViewBridgeDelegate implements JsBridge {
    public volatile IPointWebView pointWebView;
    public ICustomAppDownloadCallback appDownloadCallback;
    public DownloadStatusListener statusCallback;

    @Override
    public final void setHandler(WebViewWrapper handler) {
        // The handler is not stored, so without a view it is simply dropped; any Throwable from
        // the view is caught and logged.
        if (pointWebView == null) {
            return;
        }

        try {
            pointWebView.addJavascriptInterface(new JsInterfaceImpl(handler), "pointjsbridge");
        } catch (Throwable t) {
            Logger.error("BrowserDelegateImpl", "addJavascriptInterface fail", t);
        }
    }

    @Override
    public final void sendResult(String callback, String arg) {
        if (pointWebView == null || TextUtils.isEmpty(callback)) {
            return;
        }
        // Posted via TaskExecutor rather than the view, with this delegate and the literal 2.
        TaskExecutor.post(new JsCallbackTask(this, callback, arg, 2));
    }

    @Override
    public final void downloadApp(String arg) {
        if (appDownloadCallback != null) {
            appDownloadCallback.downloadApp(arg, "");
        }
    }

    @Override
    public final void requestProgress(String callback, JSONArray list, JSONObject jsonObj) {
        // Only jsonObj, serialized, is sent and list is ignored; a missing callback or jsonObj is
        // logged as a warning.
        if (appDownloadCallback != null && jsonObj != null) {
            appDownloadCallback.queryPackageStatusMulti(jsonObj.toString(), callback, statusCallback);
        } else {
            Logger.warn("BrowserDelegateImpl", "getPackageStatus fail, jsonObj = " + jsonObj);
        }
    }

    @Override
    public final void requestStatus(String callback, JSONArray list, JSONObject jsonObj) {
        if (appDownloadCallback != null && jsonObj != null) {
            appDownloadCallback.queryDownloadProgressMulti(jsonObj.toString(), callback, statusCallback);
        } else {
            Logger.warn("BrowserDelegateImpl", "getDownloadStatus fail, jsonObj = " + jsonObj);
        }
    }

    @Override
    public final String getUrl() {
        try {
            // Returns an empty string both when no view is attached and when getUrl throws.
            return pointWebView != null ? pointWebView.getUrl() : "";
        } catch (Exception e) {
            Logger.error("BrowserDelegateImpl", "getUrl fail", e);
            return "";
        }
    }

    @Override
    public final void onRelease() {
        appDownloadCallback = null;
        pointWebView = null;
    }

    @Override
    public final void startBridge(String arg) {
        // arg is used as the callback name, so nothing is sent when it is empty or the view is
        // gone.
        sendResult(arg, "true");
    }
}
