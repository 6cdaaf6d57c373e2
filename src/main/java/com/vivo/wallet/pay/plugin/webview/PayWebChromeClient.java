/*
 * Shows WebView page-load progress on the registered listener's progress bar, casting the listener
 * to PayWebActivity.
 */
package com.vivo.wallet.pay.plugin.webview;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class PayWebChromeClient extends WebChromeClient {
    /**
     * Left null, progress changes only reach the superclass.
     */
    public ProgressListener progressListener;

    public interface ProgressListener {
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        ProgressListener progressListener2 = this.progressListener;
        if (progressListener2 != null) {
            PayWebActivity payWebActivity = (PayWebActivity) progressListener2;
            Log.d("PayWebActivity", "new progress " + i);
            // Zero is View.VISIBLE, so each update redisplays the bar.
            payWebActivity.progressBar.setVisibility(0);
            payWebActivity.progressBar.setProgress(i);
        }
    }
}
