// Stands in for the web view SDK's DownloadJsBridge: the page's download JS object
// ("vivoDownloadHybrid").
package com.vivo.webviewsdk.jsbridge;

import android.app.Activity;
import android.view.View;

public class DownloadJsBridge {
    private final Activity activity;
    private final View webView;

    public DownloadJsBridge(Activity activity, View webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
