/*
 * Chrome client for the platform WebView that passes page-load progress to an optional
 * ProgressListener and otherwise keeps the default WebChromeClient behaviour. It also writes debug
 * logs for console messages and for custom views being shown or hidden. Geolocation prompts are
 * answered at once by granting the asking origin. setProgressListener returns this, so the client
 * can be configured in one chained call when it is attached.
 */
package com.vivo.webviewsdk.ui.client;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.vivo.webviewsdk.util.LogUtils;

public final class SystemWebChromeClient extends WebChromeClient {
    /**
     * Can be set directly or through setProgressListener; while it is null, progress is not
     * reported.
     */
    public ProgressListener progressListener;

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The arguments are allow=true and retain=true, so the origin gets location access without
        // a user prompt and the grant is remembered.
        callback.invoke(origin, true, true);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        LogUtils.debug("BaseSystemWebChromeClient", "onGeolocationPermissionsShowPrompt: callback origin = " + origin);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // The listener gets each progress value before the default handler runs.
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtils.debug("BaseSystemWebChromeClient", "consoleMessage " + consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        LogUtils.debug("BaseSystemWebChromeClient", "onShowCustomView");
    }

    @Override
    public final void onHideCustomView() {
        super.onHideCustomView();
        LogUtils.debug("BaseSystemWebChromeClient", "onHideCustomView");
    }

    public final SystemWebChromeClient setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }
}
