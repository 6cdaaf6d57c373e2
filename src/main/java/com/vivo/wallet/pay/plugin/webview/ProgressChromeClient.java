/*
 * Passes WebView page-load progress on to an optional ProgressListener after the default
 * WebChromeClient handling.
 */
package com.vivo.wallet.pay.plugin.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {
    /**
     * Package-private and unset by default; while it is null, progress updates are dropped.
     */
    ProgressListener listener;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (listener != null) {
            listener.onProgress(newProgress);

        }
    }

    public interface ProgressListener {
        void onProgress(int newProgress);
    }
}
