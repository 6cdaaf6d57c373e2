package com.vivo.ic.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.evmerel.theme.h5module.activity.BaseHtmlActivity;

// Stands in for com.vivo.ic.webview.HtmlWebChromeClient of the vendor SDK, which the build lacks.
public class HtmlWebChromeClient extends WebChromeClient {
    public Context mContext;
    public View mCustomView;
    public WebChromeClient.CustomViewCallback mCustomViewCallback;
    public static final android.widget.FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new android.widget.FrameLayout.LayoutParams(-1, -1);
    public HtmlWebChromeClient() {
    }
    public HtmlWebChromeClient(Context context) {
        mContext = context;
    }
    public Object fullScreen(BaseHtmlActivity p0, boolean p1, Object p2) { return null; }
    public ViewGroup getCustomView() { return null; }
    /** Hands back a file chooser's result; this stand-in opens no chooser, so there is none to deliver. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {}
}
