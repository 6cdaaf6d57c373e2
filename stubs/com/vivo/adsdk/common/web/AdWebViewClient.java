/*
 * Constructors and setters ignore their arguments; nothing of HtmlWebViewClient is overridden.
 */
package com.vivo.adsdk.common.web;

import android.widget.TextView;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.ic.webview.CommonWebView;

// Stands in for com.vivo.adsdk.common.web.AdWebViewClient of the vendor SDK, which the build lacks.
public class AdWebViewClient extends com.vivo.ic.webview.HtmlWebViewClient {
    public AdWebViewClient() {
    }
    public AdWebViewClient(android.app.Activity p0, CommonWebView p1, CommonWebView p2, String p3, String p4, String p5, String p6, ADModel p7) {
    }
    public void setDismissHandler(Object p0) {}
    public void setTitleView(TextView p0) {}
    public void setInitialUrl(String p0) {}
    public void setLockIntercept(boolean p0) {}
    public void setInterceptThreshold(int p0) {}
}
