/*
 * Chrome client for the com.vivo.v5.webkit WebView that does what SystemWebChromeClient does.
 * Page-load progress goes to an optional ProgressListener. Console messages and custom-view show
 * and hide are logged, and everything else keeps the default WebChromeClient behaviour.
 * Geolocation prompts are answered at once without asking the user. setProgressListener returns
 * this, so the client can be set up in one chained call.
 */
package com.vivo.webviewsdk.ui.client;

import android.view.View;

import com.vivo.v5.webkit.ConsoleMessage;
import com.vivo.v5.webkit.GeolocationPermissions;
import com.vivo.v5.webkit.WebChromeClient;
import com.vivo.v5.webkit.WebView;
import com.vivo.webviewsdk.util.LogUtils;

public final class VivoWebChromeClient extends WebChromeClient {
    /**
     * Can be set directly or through setProgressListener; while it is null, progress is not
     * forwarded.
     */
    public ProgressListener progressListener;

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Both flags are passed as true, the same call the platform client makes, before the
        // default handling runs.
        callback.invoke(origin, true, true);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        LogUtils.debug("BaseWebChromeClient", "onGeolocationPermissionsShowPrompt: callback origin = " + origin);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        // The listener sees each progress value before the default handler runs.
        if (this.progressListener != null) {
            this.progressListener.onProgress(i);
        }
        super.onProgressChanged(webView, i);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtils.debug("BaseWebChromeClient", "consoleMessage " + consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        LogUtils.debug("BaseWebChromeClient", "onShowCustomView");
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        LogUtils.debug("BaseWebChromeClient", "onHideCustomView");
    }

    public final VivoWebChromeClient setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }
}
