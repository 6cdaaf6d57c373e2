// Stands in for the web view SDK's BrowserJsBridge: the page's browser JS object
// ("vivoBrowserHybrid").
package com.vivo.webviewsdk.jsbridge;

import android.app.Activity;

public class BrowserJsBridge {
    private final Activity activity;

    public BrowserJsBridge(Activity activity) {
        this.activity = activity;
    }
}
