// Stands in for the web view SDK's SdkManager: counts the web pages open, holding the app context
// for the SDK while at least one is.
package com.vivo.webviewsdk;

import android.content.Context;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private int openCount;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        openCount++;
        WebViewSdk sdk = WebViewSdk.getInstance();
        if (sdk.context == null && context != null) {
            sdk.context = context.getApplicationContext();
        }
    }

    public synchronized void release(Context context) {
        if (openCount > 0) {
            openCount--;
        }
    }
}
