package com.vivo.wallet.pay.plugin.util;

import android.content.Context;

// Stands in for com.vivo.wallet.pay.plugin.util.WebViewDownloadListener of the vendor SDK, which the build lacks.
public class WebViewDownloadListener {
    public WebViewDownloadListener() {
    }
    public WebViewDownloadListener(Context p0) {
    }
}
