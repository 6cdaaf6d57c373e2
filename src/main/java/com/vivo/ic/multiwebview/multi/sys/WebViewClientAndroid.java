/*
 * Bridges platform WebViewClient callbacks to a com.vivo.ic.webkit WebViewClient that is given at
 * construction. Each callback checks that a client is set and then maps the platform WebView to
 * its parent, which must be a com.vivo.ic.webkit WebView. Only when both hold is the call
 * forwarded, with requests, handlers, errors and responses wrapped in adapter objects; otherwise
 * the platform default in super runs. Intercepted responses go the other way: a com.vivo response
 * becomes a platform WebResourceResponse through its full constructor when
 * isValidWebResourceResponse accepts the status and reason phrase, and through getReflectResponse
 * when it does not.
 */
package com.vivo.ic.multiwebview.multi.sys;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewParent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;

import belvelia.Wrapper;
import app.eventbus.ResponseHolder;
import app.point.ui.PopWinManager2;
import app.webbridge2.WebBridgeHelper;

public class WebViewClientAndroid extends WebViewClient {

    /**
     * The wrapped client, assigned only in the constructor. A null value makes the callbacks fall
     * back to the platform default, except the URL-string shouldOverrideUrlLoading, which returns
     * false.
     */
    private com.vivo.ic.webkit.WebViewClient mWebViewClient;

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This pattern repeats in the callbacks below: a missing client, or a view not hosted
        // directly inside a com.vivo WebView, falls through to super so the platform handling
        // still applies.
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                mWebViewClient.onReceivedError(abs, errorCode, description, failingUrl);
                return;
            }
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                // The client may return null to let the platform load the resource normally; that
                // case reaches the super call below.
                com.vivo.ic.webkit.WebResourceResponse response = mWebViewClient.shouldInterceptRequest(abs, url);
                if (response != null) {
                    // The platform six-argument constructor throws for a status outside 100..599,
                    // a 3xx status, or an empty or non-ASCII reason phrase, so the values are
                    // checked first. For example, 200 with "OK" goes through the constructor,
                    // while 302 with "Found" goes to getReflectResponse.
                    if (isValidWebResourceResponse(response.getStatusCode(), response.getReasonPhrase())) {
                        return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
                    } else {
                        // A status or phrase that fails the check still produces a response; its
                        // values are written by reflection rather than rejected.
                        return getReflectResponse(response);
                    }
                }
            }
        }
        // Reached when there is no client, when the parent is not a com.vivo WebView, or when the
        // client returned null.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                // The client's boolean is returned as is; under the platform contract, true stops
                // the WebView from loading the URL itself.
                return mWebViewClient.shouldOverrideUrlLoading(abs, url);
            }
        }
        // Unlike the other callbacks, a missing client or host returns false directly, so the
        // WebView loads the URL itself.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                // The request is wrapped in Wrapper.ResourceRequest so that the client sees the
                // com.vivo request type.
                com.vivo.ic.webkit.WebResourceRequest wrapper = absWebResourceRequest(request);
                return mWebViewClient.shouldOverrideUrlLoading(abs, wrapper);
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                com.vivo.ic.webkit.WebResourceRequest wrapper = absWebResourceRequest(request);
                // The platform error reaches the client inside a PopWinManager2 adapter built from
                // this client and the error.
                PopWinManager2 wrapper2 = new PopWinManager2(18, this, error);
                mWebViewClient.onReceivedError(abs, wrapper, wrapper2);
                return;
            }
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                com.vivo.ic.webkit.WebResourceRequest wrapper = absWebResourceRequest(request);
                // The conversion is the same as in the URL-only variant, except that the request
                // is wrapped first.
                com.vivo.ic.webkit.WebResourceResponse response = mWebViewClient.shouldInterceptRequest(abs, wrapper);
                if (response != null) {
                    if (isValidWebResourceResponse(response.getStatusCode(), response.getReasonPhrase())) {
                        return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
                    } else {
                        return getReflectResponse(response);
                    }
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }


    public WebViewClientAndroid(com.vivo.ic.webkit.WebViewClient client) {
        mWebViewClient = client;
    }

    /**
     * Creates a new adapter on every call; nothing is cached between callbacks.
     */
    private com.vivo.ic.webkit.WebResourceRequest absWebResourceRequest(WebResourceRequest request) {
        return new Wrapper.ResourceRequest(request);
    }


    /**
     * Resolves the com.vivo WebView as the direct parent of the platform view, so the platform
     * view must be its immediate child. Returns null when the view is detached or its parent is of
     * another type. The view itself must be non-null, because getParent is called on it.
     */
    private com.vivo.ic.webkit.WebView getAbsWebView(WebView view) {
        ViewParent parent = view.getParent();
        if (parent instanceof com.vivo.ic.webkit.WebView) {
            return (com.vivo.ic.webkit.WebView) parent;
        }
        return null;
    }


    /**
     * Builds a platform response with the three-argument constructor, which does no status check,
     * and then writes mReasonPhrase, mStatusCode and mResponseHeaders directly by reflection. Each
     * field has its own try block, so a missing or inaccessible field skips only that value and
     * keeps what the constructor set. No exception leaves the method.
     */
    private WebResourceResponse getReflectResponse(com.vivo.ic.webkit.WebResourceResponse response1) {
        WebResourceResponse response = new WebResourceResponse(response1.getMimeType(), response1.getEncoding(), response1.getData());
        Class<?> clz = response.getClass();
        try {
            // getDeclaredField searches only the runtime class of the object just created, which
            // here is WebResourceResponse itself.
            Field field = clz.getDeclaredField("mReasonPhrase");
            field.setAccessible(true);
            field.set(response, response1.getReasonPhrase());
        } catch (Exception e) {

        }
        try {
            Field field = clz.getDeclaredField("mStatusCode");
            field.setAccessible(true);
            field.set(response, response1.getStatusCode());
        } catch (Exception e) {
            // ignore

        }
        try {
            Field field = clz.getDeclaredField("mResponseHeaders");
            field.setAccessible(true);
            field.set(response, response1.getResponseHeaders());
        } catch (Exception e) {
            // ignore
        }

        return response;
    }


    /**
     * status code must be 100..599 and not a redirect; reason phrase must be non-blank ASCII
     */
    private boolean isValidWebResourceResponse(int statusCode, String reasonPhrase) {
        // The checks run in order and the first failure returns false. For example, 404 "Not
        // Found" passes every step, 301 fails the redirect range, 200 with "  " fails the blank
        // check, and 200 with "Réussi" fails in the character loop.
        if (statusCode < 100) {
            return false;
        }

        if (statusCode > 599) {
            return false;
        }

        //http redirect
        if (statusCode > 299 && statusCode < 400) {
            return false;
        }

        if (reasonPhrase == null) {
            return false;
        }

        // trim strips characters up to U+0020 from both ends, so a phrase made only of spaces or
        // tabs counts as empty.
        if (reasonPhrase.trim().isEmpty()) {
            return false;
        }

        if (reasonPhrase != null) {
            for (int i = 0; i < reasonPhrase.length(); i++) {
                // Any char above 127 is outside ASCII, so a single accented letter rejects the
                // whole phrase.
                if (reasonPhrase.charAt(i) > 127) {
                    return false;
                }
            }

        }

        return true;


    }


    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                mWebViewClient.doUpdateVisitedHistory(abs, url, isReload);
                return;
            }
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                mWebViewClient.onFormResubmission(abs, dontResend, resend);
                return;
            }
        }
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                mWebViewClient.onLoadResource(abs, url);
                return;
            }
        }
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                mWebViewClient.onPageCommitVisible(abs, url);
                return;
            }
        }
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                mWebViewClient.onPageFinished(abs, url);
                return;
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                mWebViewClient.onPageStarted(abs, url, favicon);
                return;
            }
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                // The client-certificate request reaches the client inside a Wrapper built from
                // this client and the request.
                Wrapper wrapper = new Wrapper(this, request, 19);
                mWebViewClient.onReceivedClientCertRequest(abs, wrapper);
                return;
            }
        }
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                // The auth handler reaches the client inside a WebBridgeHelper adapter built from
                // this client and the handler, while the host and realm pass through unchanged.
                WebBridgeHelper wrapper = new WebBridgeHelper(17, this, handler);
                mWebViewClient.onReceivedHttpAuthRequest(abs, wrapper, host, realm);
                return;
            }
        }
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                com.vivo.ic.webkit.WebResourceRequest wrapper = absWebResourceRequest(request);
                // A null platform error response is replaced by an empty com.vivo response (empty
                // MIME type and encoding, no data), so the client always receives a non-null
                // response object.
                com.vivo.ic.webkit.WebResourceResponse wrapper2 = errorResponse != null ? new com.vivo.ic.webkit.WebResourceResponse(errorResponse.getMimeType(), errorResponse.getEncoding(), errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), errorResponse.getResponseHeaders(), errorResponse.getData()) : new com.vivo.ic.webkit.WebResourceResponse("", "", null);
                mWebViewClient.onReceivedHttpError(abs, wrapper, wrapper2);
                return;
            }
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                mWebViewClient.onReceivedLoginRequest(abs, realm, account, args);
                return;
            }
        }
        super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                // The SslErrorHandler reaches the client inside a ResponseHolder, while the
                // SslError itself is passed unwrapped.
                ResponseHolder wrapper = new ResponseHolder(this, handler, 18);
                mWebViewClient.onReceivedSslError(abs, wrapper, error);
                return;
            }
        }
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                // The render-process detail is wrapped in a PopWinManager2, and the client's
                // boolean tells the platform whether the loss of the renderer was handled.
                PopWinManager2 wrapper = new PopWinManager2(19, this, detail);
                return mWebViewClient.onRenderProcessGone(abs, wrapper);
            }
        }
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                com.vivo.ic.webkit.WebResourceRequest wrapper = this.absWebResourceRequest(request);
                // The Safe Browsing callback is wrapped in a ResponseHolder, and the threat type
                // integer passes through unchanged.
                ResponseHolder wrapper2 = new ResponseHolder(this, callback, 19);
                mWebViewClient.onSafeBrowsingHit(abs, wrapper, threatType, wrapper2);
                return;
            }
        }
        super.onSafeBrowsingHit(view, request, threatType, callback);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                mWebViewClient.onScaleChanged(abs, oldScale, newScale);
                return;
            }
        }
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                mWebViewClient.onTooManyRedirects(abs, cancelMsg, continueMsg);
            }
        }
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                mWebViewClient.onUnhandledKeyEvent(abs, event);
                return;
            }
        }
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if (mWebViewClient != null) {
            com.vivo.ic.webkit.WebView abs = getAbsWebView(view);
            if (abs != null) {
                // The client's answer decides whether the WebView leaves the key event to the
                // host; without a client or host, the platform default decides.
                return mWebViewClient.shouldOverrideKeyEvent(abs, event);
            }
        }
        return super.shouldOverrideKeyEvent(view, event);
    }
}
