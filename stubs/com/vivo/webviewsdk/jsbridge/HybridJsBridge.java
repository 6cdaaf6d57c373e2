// Stands in for the web view SDK's HybridJsBridge: the page's general JS object ("vivoHybird"),
// which lets go of its page when destroyed.
package com.vivo.webviewsdk.jsbridge;

import android.app.Activity;
import android.view.View;

public class HybridJsBridge {
    private Activity activity;
    private View webView;

    public HybridJsBridge(Activity activity, View webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void destroy() {
        activity = null;
        webView = null;
    }
}
