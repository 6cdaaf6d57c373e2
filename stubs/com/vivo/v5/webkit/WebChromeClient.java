package com.vivo.v5.webkit;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

// Stands in for com.vivo.v5.webkit.WebChromeClient of the vendor SDK, which the build lacks.
public class WebChromeClient {
    public int TIP;
    public int LOG;
    public int WARNING;
    public int ERROR;
    public int DEBUG;
    public void onReceivedTitle(WebView p0, String p1) {}
    public void onProgressChanged(WebView p0, int p1) {}
    public boolean onConsoleMessage(ConsoleMessage p0) { return false; }
    public void onShowCustomView(View p0, CustomViewCallback p1) {}
    public void onHideCustomView() {}
    public Object getDefaultVideoPoster() { return null; }
    public Object getVideoLoadingProgressView() { return null; }
    public void getVisitedHistory(ValueCallback<String[]> p0) {}
    public void onCloseWindow(WebView p0) {}
    public void onConsoleMessage(String p0, int p1, String p2) {}
    public Object onCreateWindow(WebView p0, boolean p1, boolean p2, Message p3) { return null; }
    public void onGeolocationPermissionsHidePrompt() {}
    public Object onJsAlert(WebView p0, String p1, String p2, JsResult p3) { return null; }
    public Object onJsBeforeUnload(WebView p0, String p1, String p2, JsResult p3) { return null; }
    public Object onJsConfirm(WebView p0, String p1, String p2, JsResult p3) { return null; }
    public Object onJsPrompt(WebView p0, String p1, String p2, String p3, JsPromptResult p4) { return null; }
    public Object onJsTimeout() { return null; }
    public Object onPermissionRequest(Object p0) { return null; }
    public Object onPermissionRequestCanceled(Object p0) { return null; }
    public void onReceivedIcon(WebView p0, Bitmap p1) {}
    public void onReceivedTouchIconUrl(WebView p0, String p1, boolean p2) {}
    public void onRequestFocus(WebView p0) {}
    public Object onShowFileChooser(WebView p0, ValueCallback<Uri[]> p1, FileChooserParams p2) { return null; }
    public void onGeolocationPermissionsShowPrompt(String p0, GeolocationPermissions.Callback p1) {}
    public static class CustomViewCallback {
        public void onCustomViewHidden() {}
    }

    public static class FileChooserParams {
    }

    public static class ProgressListener {
    }

}
