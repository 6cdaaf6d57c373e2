package com.vivo.ic.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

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
    /** Puts the activity's window into full screen, or takes it out (a page's full-screen request). */
    public static void fullScreen(android.app.Activity activity, boolean full, Object unused) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (full) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    public ViewGroup getCustomView() { return null; }
    /** Hands back a file chooser's result; this stand-in opens no chooser, so there is none to deliver. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {}
}
