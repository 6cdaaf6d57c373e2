/*
 * Apart from setWebViewClient, which only stores the client, each vendor method here is empty or
 * gives null, so getActivity, getBridge and getWebView return null and callJs does nothing.
 */
package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.Menu;
import android.view.View;
import app.download.bridge.JsInterfaceImpl;
import app.rendarel.RendaRelInterfaceProxy;
import app.webview.PointTaskWebViewClient;
import com.vivo.nsr.core.AsyncCallback;
import com.vivo.nsr.core.NsrWebViewClient;
import com.vivo.nsr.core.TemplateLoadCallback;
import point.task.JsCallbackTask;

// Stands in for com.vivo.ic.multiwebview.CommonWebView of the vendor SDK, which the build lacks.
public class CommonWebView extends android.webkit.WebView {
    public Object mContext;
    public com.vivo.ic.multiwebview.model.PermissionModel mPermissionModel;
    public Object NsrEnvironment;
    public Object NsrLog;
    public Object ActivityStack;
    public CommonWebView(android.content.Context p0) {
        super(p0);
    }
    public CommonWebView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public CommonWebView(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    /** The vendor web view's page callbacks; without the vendor webkit nothing drives them. */
    public com.vivo.ic.webkit.WebViewClient vendorWebViewClient;
    public void setWebViewClient(com.vivo.ic.webkit.WebViewClient client) { this.vendorWebViewClient = client; }
    public Activity getActivity() { return null; }
    public IBridge getBridge() { return null; }
    public void addJavaHandler(String p0, Object p1) {}
    public View getWebView() { return null; }
    public void onCustomPrepareActionMode(Menu p0) {}
    public void callJs(String p0, Object p1, String p2) {}
    public void clearNavigationBarImmersiveMode() {}
    public void setNavigationBarImmersiveMode() {}
    public void setNavigationBarBackground(String p0) {}
    public void setNightMode(boolean p0) {}
    public void registerWindowListener(String p0) {}
    public void adapterNavigationBarChange(String p0) {}
    public void setNavigationBarIndicatorColor(boolean p0) {}
}
