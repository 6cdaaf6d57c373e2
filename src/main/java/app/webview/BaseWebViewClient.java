/*
 * Maps WebView load failures to numeric codes for an optional WebErrorListener: 0 for a failed
 * load of the source URL while offline, 3 while online, 1 for an HTTP error on the main frame, and
 * 4 for any SSL error, which is always cancelled. Other callbacks only log and delegate.
 */
package app.webview;

import android.net.http.SslError;

import com.vivo.v5.webkit.SslErrorHandler;
import com.vivo.v5.webkit.WebResourceRequest;
import com.vivo.v5.webkit.WebResourceResponse;
import com.vivo.v5.webkit.WebView;
import com.vivo.v5.webkit.WebViewClient;

import vivo.util.VLog;

import app.mirafen.util.DebugLog;
import app.mirafen.util.NetworkInfoProvider;

public class BaseWebViewClient extends WebViewClient {

    public WebErrorListener errorListener;
    /**
     * Matched as a substring of the failing URL, so only errors whose URL contains it are
     * reported.
     */
    public String sourceUrl;

    public BaseWebViewClient(String url) {
        this.sourceUrl = url;
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
        DebugLog.debug("BaseWebViewClient",
                "onReceivedError s:" + s + " sourceurl:" + sourceUrl + "  s1:" + s1 + "  i:" + i);
        // The last string argument is checked for the source URL; errors for other resources are
        // skipped.
        if (sourceUrl != null && s1.contains(sourceUrl) && errorListener != null) {
            if (NetworkInfoProvider.getInstance().isConnected()) {
                errorListener.onError(3);
            } else {
                errorListener.onError(0);
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Subresource HTTP errors are only logged; only the main frame reports code 1.
        if (request.isForMainFrame() && errorListener != null) {
            errorListener.onError(1);
        }
        VLog.i("BaseWebViewClient", "onReceivedHttpError: mainframe url: " + request.getUrl().toString());
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        VLog.i("BaseWebViewClient", "onReceivedSslError: " + sslerror.toString());
        // Cancelling refuses the certificate, so the page does not load after an SSL error.
        sslerrorhandler.cancel();
        if (errorListener != null) {
            errorListener.onError(4);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webview, String s) {
        DebugLog.debug("BaseWebViewClient", "shouldInterceptRequest " + s);
        return super.shouldInterceptRequest(webview, s);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }


}
