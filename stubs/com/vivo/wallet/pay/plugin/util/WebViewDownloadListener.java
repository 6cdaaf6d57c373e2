package com.vivo.wallet.pay.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

// Stands in for com.vivo.wallet.pay.plugin.util.WebViewDownloadListener of the vendor SDK, which the
// build lacks: hands a download the pay page starts to the system as a VIEW intent.
public class WebViewDownloadListener implements DownloadListener {
    private final Context mContext;

    public WebViewDownloadListener(Context context) {
        mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            WLog.e("WebViewDownloadListener", "onDownloadStart: " + e.getMessage());
        }
    }
}
