/*
 * WebViewClient that forwards navigation, page-finish and error events to an optional
 * PageLoadListener and otherwise keeps the platform behaviour. When the page's own URL fails to
 * load, it shows a bundled offline page in its place. setFontMultiple separately works out the web
 * view's text zoom from the system or app font scale and records the chosen ratios in a
 * FontMultipleModel.
 */
package pay.webbridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.wallet.pay.plugin.model.FontMultipleModel;
import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.util.WLog;

public final class PayWebViewClient extends WebViewClient {
    /**
     * Set through setPayWebViewClientListener; while it is null, navigation falls back to the
     * WebViewClient defaults and errors only get the default handling.
     */
    public PageLoadListener pageListener;
    /**
     * Replaced on every setFontMultiple call.
     */
    public FontMultipleModel fontModel;

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.pageListener != null) {
            this.pageListener.onReceivedError();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
        WLog.d("PayWebViewClient", errorCode + "  errorcode " + description);
        // Only a failure of the page's own URL, current or original, loads offline.html; a failing
        // subresource such as an image leaves the page as it is.
        if (!TextUtils.isEmpty(failingUrl) && (failingUrl.equals(view.getUrl()) || failingUrl.equals(view.getOriginalUrl()))) {
            view.loadUrl("file:///android_asset/offline.html");
        }
    }

    @TargetApi(24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        WLog.d("PayWebViewClient", "shouldOverrideUrlLoading WebResourceRequest request");
        if (this.pageListener != null) {
            return this.pageListener.shouldOverrideUrlLoading(request.getUrl().toString());
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (this.pageListener != null) {
            this.pageListener.onReceivedError();
        }
        super.onReceivedError(view, request, error);
        WLog.d("PayWebViewClient", "onReceivedError" + error.getErrorCode() + "  " + error.getDescription());
        // A null request or URL skips the offline fallback, but the listener has already been
        // told.
        if (!(request == null || request.getUrl() == null)) {
            String failingUrl = request.getUrl().toString();
            if (!TextUtils.isEmpty(failingUrl) && (failingUrl.equals(view.getUrl()) || failingUrl.equals(view.getOriginalUrl()))) {
                view.loadUrl("file:///android_asset/offline.html");
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WLog.d("PayWebViewClient", "shouldOverrideUrlLoading");
        if (this.pageListener != null) {
            return this.pageListener.shouldOverrideUrlLoading(url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.pageListener != null) {
            this.pageListener.onPageFinished(url);
        }
        WLog.d("PayWebViewClient", "onPageFinished");
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (this.pageListener != null) {
            this.pageListener.onReceivedError();
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (this.pageListener != null) {
            this.pageListener.onReceivedError();
        }
        super.onReceivedSslError(view, handler, error);
        WLog.d("PayWebViewClient", "onReceivedSslError " + error.toString());
    }

    public void setPayWebViewClientListener(PageLoadListener listener) {
        this.pageListener = listener;
    }

    /**
     * Zoom is turned on only when isEnLarge is true and the system WebView version code is at
     * least 83. The scale is appFontScale if positive, otherwise the system multiple, capped at
     * maxScale, which becomes 1.25 when not positive. For example, appFontScale 0, system 1.4 and
     * maxScale 0 give 1.25, which is text zoom 125.
     */
    public void setFontMultiple(Context ctx, WebView webView, boolean isEnLarge, float appFontScale, float maxScale) {
        float fontScale;
        boolean enabled = false;
        this.fontModel = new FontMultipleModel();
        int versionCode = SdkUtils.getSystemWebViewVersionCode(ctx);
        if (isEnLarge) {
            if (versionCode >= 83) {
                enabled = true;
            }
        }
        this.fontModel.setEnable(enabled);
        if (enabled) {
            float sysFontScale = SdkUtils.getSystemFontSizeMultiple();
            if (maxScale <= 0.0f) {
                maxScale = 1.25f;
            }
            if (appFontScale <= 0.0f) {
                fontScale = sysFontScale;
            } else {
                fontScale = appFontScale;
            }
            if (fontScale > maxScale) {
                fontScale = maxScale;
            }
            this.fontModel.setSysFontScaleRatio(sysFontScale);
            this.fontModel.setAppFontScaleRatio(fontScale);
            this.fontModel.setMaxFontScaleRatio(maxScale);
            // A system multiple of 0 or less leaves fontScale non-positive, and then the text zoom
            // is not changed; otherwise the ratio times 100 is truncated to an int.
            if (this.fontModel.getAppFontScaleRatio() > 0.0f) {
                webView.getSettings().setTextZoom((int) (this.fontModel.getAppFontScaleRatio() * 100.0f));
                return;
            }
            return;
        }
        // When zoom is off, the model records 1.0 ratios and the web view's text zoom is left as
        // it was.
        this.fontModel.setAppFontScaleRatio(1.0f);
        this.fontModel.setMaxFontScaleRatio(1.0f);
    }
}
