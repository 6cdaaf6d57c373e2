/*
 * Serves TipsJumperActivity's page: it decides which URLs may load, tells the activity when the
 * page becomes visible, and switches it to an error view on load, SSL or renderer failures.
 * pageShown is set once a page is committed without a recorded error, and after that
 * handleLoadError ignores further errors. The activity is held weakly, and its mLoadError flag
 * stops the error switch from repeating. The account and device getters all return null or false.
 */
package welvetia.feedback;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebViewClient;
import com.vivo.ic.webview.IBridge;
import com.vivo.tipshelper.ui.TipsJumperActivity;
import com.vivo.tipshelper.util.common.SLog;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public final class TipsWebViewClient extends HtmlWebViewClient {
    public final WeakReference activityRef;
    /**
     * Set in onPageCommitVisible; once it is true, later load errors no longer switch the view.
     */
    public boolean pageShown;

    @Override
    public String getOpenId() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getUfsid() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getValueForCookies(HashMap<String, String> cookies) {
        return null;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public String getImei() {
        return null;
    }

    public TipsWebViewClient(Context context, IBridge iBridge, CommonWebView commonWebView) {
        super(context, iBridge, commonWebView);
        // The context must be a TipsJumperActivity, or the cast throws.
        this.activityRef = new WeakReference((TipsJumperActivity) context);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        TipsJumperActivity activity = (TipsJumperActivity) this.activityRef.get();
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        SLog.e("TipsJumperActivity", "onReceivedError1... errorCode = " + (webResourceError != null ? webResourceError.getErrorCode() : Integer.MAX_VALUE));
        // A null error is passed as Integer.MAX_VALUE, so it still counts as a load failure.
        handleLoadError(webResourceError != null ? webResourceError.getErrorCode() : Integer.MAX_VALUE);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // This older callback only logs and does not call handleLoadError.
        super.onReceivedError(webView, errorCode, description, failingUrl);
        SLog.e("TipsJumperActivity", "onReceivedError2...errorCode = " + errorCode);
    }

    public final void handleLoadError(int errorCode) {
        SLog.e("TipsJumperActivity", "processLoadError: errCode = " + errorCode);
        if (this.pageShown) {
            return;
        }
        // -1 is WebViewClient.ERROR_UNKNOWN; on API 30 and above it is logged and ignored instead
        // of being shown as an error.
        if (errorCode == -1 && Build.VERSION.SDK_INT >= 30) {
            SLog.e("TipsJumperActivity", "error code = -1");
            return;
        }
        TipsJumperActivity tipsJumperActivity = (TipsJumperActivity) this.activityRef.get();
        // Only the first error switches the view, and not while mState is 2; switchViewStatus(3)
        // is the same call used when the renderer crashes.
        if (tipsJumperActivity != null && !tipsJumperActivity.mLoadError && tipsJumperActivity.mState != 2) {
            tipsJumperActivity.mLoadError = true;
            tipsJumperActivity.switchViewStatus(3);
        }
    }

    @Override 
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        SLog.d("TipsJumperActivity", "onPageFinished...");
    }

    @Override 
    public void onPageCommitVisible(WebView webView, String url) {
        super.onPageCommitVisible(webView, url);
        SLog.d("TipsJumperActivity", "onPageCommitVisible...");
        TipsJumperActivity tipsJumperActivity = (TipsJumperActivity) this.activityRef.get();
        if (tipsJumperActivity != null) {
            // A page that commits after an error has been recorded is not added, and pageShown
            // stays false.
            if (!tipsJumperActivity.mLoadError) {
                boolean addWebView = tipsJumperActivity.addWebView();
                StringBuilder sb = new StringBuilder();
                sb.append("showPage: webView has not been added: ");
                sb.append(addWebView);
                SLog.d("TipsJumperActivity", sb.toString());
                this.pageShown = true;
            }
        }
    }

    @Override 
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        TipsJumperActivity tipsJumperActivity = (TipsJumperActivity) this.activityRef.get();
        SLog.e("TipsJumperActivity", "onRenderProcessGone...");
        // Returning true in every case tells WebView the loss was handled, so the app process is
        // not killed along with the renderer.
        if (tipsJumperActivity == null) {
            return true;
        }
        // Only a crash (didCrash true) switches to the error view; otherwise the method just
        // returns after the log above.
        if (renderProcessGoneDetail != null && renderProcessGoneDetail.didCrash()) {
            SLog.v("TipsJumperActivity", "Renderer was killed");
            tipsJumperActivity.switchViewStatus(3);
            return true;
        }
        return true;
    }

    @Override 
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        SLog.e("TipsJumperActivity", "onReceivedSslError...");
        if (sslErrorHandler != null) {
            // Cancelling refuses the certificate, so the page does not load; code 1 then sends the
            // failure through the normal error handling.
            sslErrorHandler.cancel();
        }
        handleLoadError(1);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            // openapp links are handed to the activity; if the activity is gone, new URL cannot
            // parse that scheme, so the exception path blocks the link.
            if (url.startsWith("openapp")) {
                TipsJumperActivity activity = (TipsJumperActivity) this.activityRef.get();
                if (activity != null) {
                    activity.openApp(Uri.parse(url));
                    return true;
                }
            }
            String host = new URL(url).getHost();
            Iterator it = TipsJumperActivity.ALLOW_URLS.iterator();
            while (it.hasNext()) {
                // Matches the host's suffix against ALLOW_URLS; returning false lets the WebView
                // load the page itself.
                if (host.endsWith((String) it.next())) {
                    return false;
                }
            }
        } catch (Exception e) {
            SLog.e("TipsJumperActivity", "shouldOverrideUrlLoading: ", e);
        }
        SLog.d("TipsJumperActivity", "shouldOverrideUrlLoading: abort visit...");
        // Any URL not allowed or handled above is kept from loading.
        return true;
    }
}
