/*
 * Adapts callbacks from the v5 web engine to a client written against the ic webkit API. Each
 * override first checks that a delegate client was supplied and that the v5 view's parent is an ic
 * WebView. If both hold, it forwards the call with that parent in place of the v5 view, wrapping
 * engine-specific objects such as requests, handlers, certificate requests and render-process
 * details in adapter classes. Otherwise it falls back to the v5 base implementation. Responses are
 * converted in both directions: ic responses returned from interception become v5 responses, and
 * v5 HTTP error responses become ic responses.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;

import com.vivo.v5.webkit.ClientCertRequest;
import com.vivo.v5.webkit.HttpAuthHandler;
import com.vivo.v5.webkit.RenderProcessGoneDetail;
import com.vivo.v5.webkit.SslErrorHandler;
import com.vivo.v5.webkit.WebResourceRequest;
import com.vivo.v5.webkit.WebResourceResponse;
import com.vivo.v5.webkit.WebView;
import com.vivo.v5.webkit.WebViewClient;

import java.util.Map;

public class WebViewClientQd extends WebViewClient {
    /**
     * The ic-side client that receives forwarded callbacks, set once by the constructor. It may be
     * null, in which case each callback uses the v5 base class, except URL overriding, which
     * returns false.
     */
    private com.vivo.ic.webkit.WebViewClient mWebViewClient;

    public WebViewClientQd(com.vivo.ic.webkit.WebViewClient webViewClient) {
        this.mWebViewClient = webViewClient;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // In this URL-only variant, a null answer from the delegate means it does not intercept,
        // so the base class decides. A non-null ic response is copied field by field into a new v5
        // response, keeping MIME type, encoding, status code, reason phrase, headers and data.
        if (mWebViewClient != null && getAbsWebView(view) != null) {
            com.vivo.ic.webkit.WebResourceResponse webResourceResponse = mWebViewClient.shouldInterceptRequest(getAbsWebView(view), url);
            return webResourceResponse == null ? super.shouldInterceptRequest(view, url) :
                    new WebResourceResponse(webResourceResponse.getMimeType(), webResourceResponse.getEncoding(), webResourceResponse.getStatusCode(),
                            webResourceResponse.getReasonPhrase(), webResourceResponse.getResponseHeaders(), webResourceResponse.getData());
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view,
                                                      WebResourceRequest request) {
        // In the request variant, the v5 request is wrapped by absWebResourceRequest before it is
        // handed over. A missing delegate, a missing ic parent or a null result all end in the
        // base implementation at the bottom.
        if (mWebViewClient != null && getAbsWebView(view) != null) {
            com.vivo.ic.webkit.WebResourceResponse webResourceResponse = mWebViewClient.shouldInterceptRequest(getAbsWebView(view), absWebResourceRequest(request));
            if (webResourceResponse != null) {
                return new WebResourceResponse(webResourceResponse.getMimeType(), webResourceResponse.getEncoding(), webResourceResponse.getStatusCode(),
                        webResourceResponse.getReasonPhrase(), webResourceResponse.getResponseHeaders(), webResourceResponse.getData());
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    // The wrapping ic WebView is the parent of the v5 WebView.
    private com.vivo.ic.webkit.WebView getAbsWebView(WebView webView) {
        // This returns null when the view has no parent or the parent is some other kind of view,
        // because instanceof is false for null. Callers invoke it twice per callback, once in the
        // guard and once as the argument, so the parent is read twice.
        if (!(webView.getParent() instanceof com.vivo.ic.webkit.WebView)) {
            return null;
        } else {
            return ((com.vivo.ic.webkit.WebView) webView.getParent());
        }
    }

    private com.vivo.ic.webkit.WebResourceRequest absWebResourceRequest(WebResourceRequest webResourceRequest) {
        // A new adapter is created on every call, and nothing is cached between requests.
        return new WebResourceRequestAdapter(webResourceRequest);
    }

    /**
     * Without a delegate or an ic parent this returns false, the value that lets the view load the
     * URL itself, instead of calling the base class as the other callbacks do.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            return mWebViewClient.shouldOverrideUrlLoading(getAbsWebView(webView), str);
        }
        return false;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        // From here on the void callbacks use if/else, so when the delegate handles a call the v5
        // base method does not run; onTooManyRedirects is the one exception.
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            mWebViewClient.doUpdateVisitedHistory(getAbsWebView(webView), str, z);
        } else {
            super.doUpdateVisitedHistory(webView, str, z);
        }
    }

    @Override
    public void onFormResubmission(WebView webView, Message message, Message message2) {
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            // The two Message objects are passed through unwrapped, unlike the handler types in
            // the callbacks below.
            mWebViewClient.onFormResubmission(getAbsWebView(webView), message, message2);
        } else {
            super.onFormResubmission(webView, message, message2);
        }
    }

    @Override
    public void onLoadResource(WebView webView, String str) {
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            mWebViewClient.onLoadResource(getAbsWebView(webView), str);
        } else {
            super.onLoadResource(webView, str);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            mWebViewClient.onPageFinished(getAbsWebView(webView), str);
        } else {
            super.onPageFinished(webView, str);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            mWebViewClient.onPageStarted(getAbsWebView(webView), str, bitmap);
        } else {
            super.onPageStarted(webView, str, bitmap);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            // The certificate request is wrapped in ClientCertRequestAdapter so the delegate
            // receives the ic type rather than the v5 one.
            mWebViewClient.onReceivedClientCertRequest(getAbsWebView(webView), new ClientCertRequestAdapter(clientCertRequest));
        } else {
            super.onReceivedClientCertRequest(webView, clientCertRequest);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            // The error code and both strings are forwarded unchanged, with no translation between
            // the two APIs.
            mWebViewClient.onReceivedError(getAbsWebView(webView), i, str, str2);
        } else {
            super.onReceivedError(webView, i, str, str2);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView,
                                          HttpAuthHandler httpAuthHandler,
                                          String str,
                                          String str2) {
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            // Only the auth handler needs wrapping; the two strings are passed through as
            // received.
            mWebViewClient.onReceivedHttpAuthRequest(getAbsWebView(webView), new HttpAuthHandlerAdapter(httpAuthHandler), str, str2);
        } else {
            super.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView,
                                    WebResourceRequest webResourceRequest,
                                    WebResourceResponse webResourceResponse) {
        // The ic response is built from the v5 one in two stages. First comes a basic response
        // with MIME type, encoding and data. Then, if the reflective lookups succeed, a full
        // response adds status, reason phrase and headers.
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            com.vivo.ic.webkit.WebResourceRequest webResourceRequest2;
            com.vivo.ic.webkit.WebResourceResponse webResourceResponse2;
            int mstatusCode;
            String mreasonPhrase;
            Map mheaders = null;
            webResourceRequest2 = absWebResourceRequest(webResourceRequest);
            if (webResourceResponse != null) {
                webResourceResponse2 = new com.vivo.ic.webkit.WebResourceResponse(webResourceResponse.getMimeType(), webResourceResponse.getEncoding(), webResourceResponse.getData());
                // Status, reason and headers are read reflectively; on failure the basic response is kept.
                try {
                    // All three values are read before the full response is constructed, so a
                    // failure in any of them leaves webResourceResponse2 as the basic one. The
                    // exception is printed and not rethrown, so the delegate is still called
                    // below.
                    mstatusCode = (Integer) webResourceResponse.getClass().getMethod("getStatusCode").invoke(webResourceResponse);
                    mreasonPhrase = (String) webResourceResponse.getClass().getMethod("getReasonPhrase").invoke(webResourceResponse);
                    mheaders = (Map) webResourceResponse.getClass().getMethod("getResponseHeaders").invoke(webResourceResponse);
                    webResourceResponse2 = new com.vivo.ic.webkit.WebResourceResponse(webResourceResponse.getMimeType(), webResourceResponse.getEncoding(),
                            mstatusCode, mreasonPhrase, mheaders, webResourceResponse.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null v5 response still yields a non-null ic response, with empty MIME type and
                // encoding and null data, so the delegate never receives null here.
                webResourceResponse2 = new com.vivo.ic.webkit.WebResourceResponse("", "", null);
            }
            mWebViewClient.onReceivedHttpError(getAbsWebView(webView), webResourceRequest2, webResourceResponse2);
        } else {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            mWebViewClient.onReceivedLoginRequest(getAbsWebView(webView), str, str2, str3);
        } else {
            super.onReceivedLoginRequest(webView, str, str2, str3);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            // The SslError is an android.net.http type accepted by both APIs, so it is passed as
            // is; only the handler is wrapped.
            mWebViewClient.onReceivedSslError(getAbsWebView(webView), new SslErrorHandlerAdapter(sslErrorHandler), sslError);
        } else {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // The delegate's boolean is returned directly; the base result is used only when no
        // delegate call happens.
        if (mWebViewClient != null && getAbsWebView(webView) != null)
            return mWebViewClient.onRenderProcessGone(getAbsWebView(webView), new RenderProcessGoneDetailAdapter(renderProcessGoneDetail));
        return super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }

    @Override
    public void onScaleChanged(WebView webView, float f, float f2) {
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            mWebViewClient.onScaleChanged(getAbsWebView(webView), f, f2);
        } else {
            super.onScaleChanged(webView, f, f2);
        }
    }

    @Override
    public void onTooManyRedirects(WebView webView, Message message, Message message2) {
        // Unlike the other void callbacks, the base method runs after the delegate as well, so
        // both see the redirect messages.
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            mWebViewClient.onTooManyRedirects(getAbsWebView(webView), message, message2);
        }
        super.onTooManyRedirects(webView, message, message2);
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            mWebViewClient.onUnhandledKeyEvent(getAbsWebView(webView), keyEvent);
        } else {
            super.onUnhandledKeyEvent(webView, keyEvent);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        // The delegate's decision on whether to take the key event is returned unchanged; the base
        // class answers only when there is no delegate or no ic parent.
        if (mWebViewClient != null && getAbsWebView(webView) != null) {
            return mWebViewClient.shouldOverrideKeyEvent(getAbsWebView(webView), keyEvent);
        }
        return super.shouldOverrideKeyEvent(webView, keyEvent);
    }
}
