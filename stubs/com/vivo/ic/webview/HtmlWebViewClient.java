package com.vivo.ic.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import java.util.HashMap;
import java.util.Map;

// Stands in for com.vivo.ic.webview.HtmlWebViewClient of the vendor SDK, which the build lacks: the
// common web view's page client; the page callbacks are the platform WebViewClient's.
public class HtmlWebViewClient extends android.webkit.WebViewClient {
    public Context mContext;
    public Object SchedulerProvider;
    public Object DeviceIdManager;
    public Object IntentUtils;
    public Object webViewShow;
    public Object showCallBackId;
    public HtmlWebViewClient() {
    }
    /**
     * Only the context is kept in this stub; the bridge and web view are dropped, and every
     * cookie, id and account getter below gives null, with isLogin false.
     */
    public HtmlWebViewClient(Context context, IBridge bridge, CommonWebView webView) {
        mContext = context;
    }
    public String getValueForCookies(HashMap<String, String> p0) { return null; }
    public String getToken() { return null; }
    public String getUserName() { return null; }
    public String getAaid() { return null; }
    public String getImei() { return null; }
    public String getOaid() { return null; }
    public String getVaid() { return null; }
    public String getUfsid() { return null; }
    public String getElapsedtime() { return null; }
    public String getOpenId() { return null; }
    public boolean isLogin() { return false; }
    public Map getExtraCookies() { return null; }
    public void setBaseCookies(String p0) {}
    public void setWebCallBack(WebCallBack p0) {}
    /** The page's font scaling, kept in the client's model (which the page's cookies read). */
    public void setFontMultiple(boolean enable, float appFontScaleRatio, float maxFontScaleRatio) {
        fontMultipleModel.set(enable, appFontScaleRatio, maxFontScaleRatio);
    }
    private final com.vivo.ic.webview.model.FontMultipleModel fontMultipleModel = new com.vivo.ic.webview.model.FontMultipleModel();
    public com.vivo.ic.webview.model.FontMultipleModel getFontMultipleModel() { return fontMultipleModel; }
    public boolean checkJsBridgeSource(WebView p0) { return false; }
    public CommonJsBridge buildJsInterface() { return null; }
    public HashMap<String, String> getSchemeMaps() { return null; }
    public void addIntentFlag(String p0, Intent p1) {}
    public String getEncode(String p0, String p1, Map<String, String> p2) { return null; }
    public String getMimeType(String p0, String p1, Map<String, String> p2) { return null; }
    public Bitmap createBitmap(String p0, String p1, Map<String, String> p2) { return null; }
    public Bitmap.CompressFormat bitmapFormat(String p0) { return null; }
    public static class DeviceIdManager {
        public String getDeviceId() { return null; }
    }

}
