/*
 * Forwards page load progress to an optional ProgressListener, logs console messages and
 * custom-view changes, and grants geolocation to every origin that asks, otherwise deferring to
 * the base WebChromeClient.
 */
package app.webview;

import android.view.View;

import com.vivo.v5.webkit.ConsoleMessage;
import com.vivo.v5.webkit.GeolocationPermissions;
import com.vivo.v5.webkit.WebChromeClient;
import com.vivo.v5.webkit.WebView;

import app.mirafen.util.DebugLog;
import com.vivo.webviewsdk.ui.client.ProgressListener;

public class BaseWebChromeClient extends WebChromeClient {

    /**
     * Optional; when null, progress updates only reach the superclass.
     */
    public ProgressListener progressListener;

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Only delegates; the title is neither stored nor forwarded.
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressListener != null) {
            progressListener.onProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The result comes from the superclass, so logging does not change whether the message
        // counts as handled.
        DebugLog.debug("BaseWebChromeClient", "consoleMessage " + consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grant geolocation to the requesting origin and remember the choice
        callback.invoke(origin, true, true);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        DebugLog.debug("BaseWebChromeClient", "onGeolocationPermissionsShowPrompt: callback origin = " + origin);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Only logs; showing the view is left to the superclass.
        DebugLog.debug("BaseWebChromeClient", "onShowCustomView");
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        DebugLog.debug("BaseWebChromeClient", "onHideCustomView");
    }
}
