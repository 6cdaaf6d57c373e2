/*
 * Bridges the platform android.webkit.WebChromeClient callbacks to a wrapped client of the
 * library's own WebChromeClient type. Each override first checks whether a wrapped client is set.
 * If so, it forwards the call, translating platform arguments into library types: the WebView is
 * found as the platform view's parent, and console messages, dialog results, permission requests,
 * file chooser parameters and custom-view callbacks go through anonymous adapters that call back
 * into the platform objects. When no client is set, or the platform view's parent is not a library
 * WebView, the platform default runs through super. The only state is the public mWebChromeClient
 * field, read afresh on every callback.
 */
package com.vivo.ic.multiwebview.multi.sys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;

import com.vivo.ic.webkit.WebView;

public class WebChromeClientAndroid extends android.webkit.WebChromeClient {

    /**
     * Null means every override falls through to the platform default; being public and non-final,
     * a reassignment takes effect from the next callback on.
     */
    public com.vivo.ic.webkit.WebChromeClient mWebChromeClient;

    /**
     * The client is stored as given; null is accepted and simply disables all forwarding.
     */
    public WebChromeClientAndroid(com.vivo.ic.webkit.WebChromeClient webChromeClient) {
        mWebChromeClient = webChromeClient;
    }

    /**
     * Assumes the platform view is placed directly inside a library WebView; any other direct
     * parent, or none when the view is detached, yields null.
     */
    private WebView getAbsWebView(android.webkit.WebView webView) {
        ViewParent parent = webView.getParent();
        if (parent instanceof WebView) {
            return (WebView) parent;
        }
        return null;
    }
    @Override
    public Bitmap getDefaultVideoPoster() {
        if (mWebChromeClient != null) {
            // The client's result, including null, is returned to the platform unchanged.
            return mWebChromeClient.getDefaultVideoPoster();
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (mWebChromeClient != null) {
            return mWebChromeClient.getVideoLoadingProgressView();
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (mWebChromeClient != null) {
            // The platform ValueCallback is passed straight through, since both sides use the same
            // callback type here.
            mWebChromeClient.getVisitedHistory(callback);
            return;
        }
        super.getVisitedHistory(callback);
    }

    @Override
    public void onCloseWindow(android.webkit.WebView window) {
        if (mWebChromeClient != null) {
            // Only this method and the others that receive a WebView depend on the parent lookup;
            // the no-view callbacks forward whenever a client is set.
            WebView absWebView = getAbsWebView(window);
            if(absWebView != null) {
                mWebChromeClient.onCloseWindow(absWebView);
                return;
            }
        }
        super.onCloseWindow(window);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (mWebChromeClient != null) {
            // The older three-argument overload needs no translation, so the strings and line
            // number go across as they are.
            mWebChromeClient.onConsoleMessage(message, lineNumber, sourceID);
            return;
        }
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (mWebChromeClient != null) {
            String message = consoleMessage.message();
            String sourceId = consoleMessage.sourceId();
            int lineNumber = consoleMessage.lineNumber();
            // LOG is the starting value, so any platform level not matched by the switch below
            // reaches the client as LOG rather than failing.
            com.vivo.ic.webkit.ConsoleMessage.MessageLevel messageLevel = com.vivo.ic.webkit.ConsoleMessage.MessageLevel.LOG;
            // Maps each platform level to the library level of the same name; for example a
            // platform ERROR becomes library ERROR.
            switch (consoleMessage.messageLevel()) {
                case TIP:
                    messageLevel = com.vivo.ic.webkit.ConsoleMessage.MessageLevel.TIP;
                    break;
                case ERROR:
                    messageLevel = com.vivo.ic.webkit.ConsoleMessage.MessageLevel.ERROR;
                    break;
                case LOG:
                    messageLevel = com.vivo.ic.webkit.ConsoleMessage.MessageLevel.LOG;
                    break;
                case DEBUG:
                    messageLevel = com.vivo.ic.webkit.ConsoleMessage.MessageLevel.DEBUG;
                    break;
                case WARNING:
                    messageLevel = com.vivo.ic.webkit.ConsoleMessage.MessageLevel.WARNING;
                    break;
            }
            // The library constructor takes the fields in the order message, sourceId, lineNumber,
            // level, which differs from the order they were read above.
            com.vivo.ic.webkit.ConsoleMessage message1 = new com.vivo.ic.webkit.ConsoleMessage(message, sourceId, lineNumber, messageLevel);
            // The client's boolean goes back to the platform as the answer to whether the message
            // was handled.
            return mWebChromeClient.onConsoleMessage(message1);
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        if (mWebChromeClient != null) {
            WebView absWebView = getAbsWebView(view);
            if(absWebView != null) {
                // resultMsg is passed through untouched, so whatever the client does with it
                // reaches the platform message directly.
                return mWebChromeClient.onCreateWindow(absWebView, isDialog, isUserGesture, resultMsg);
            }
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (mWebChromeClient != null) {
            mWebChromeClient.onGeolocationPermissionsHidePrompt();
            return;
        }
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {
        if (mWebChromeClient != null) {
            // A new library Callback wraps the platform callback; the parameter is final so the
            // anonymous class can capture it.
            mWebChromeClient.onGeolocationPermissionsShowPrompt(origin, new com.vivo.ic.webkit.GeolocationPermissions.Callback() {
                @Override
                public void invoke(String s, boolean b, boolean b1) {
                    // With a null platform callback, invoke becomes a no-op instead of throwing.
                    if (callback != null) {
                        callback.invoke(s, b, b1);
                    }
                }
            });
            return;
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        if (mWebChromeClient != null) {
            mWebChromeClient.onHideCustomView();
            return;
        }
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(android.webkit.WebView view, String url, String message,
                             final JsResult result) {
        if (mWebChromeClient != null) {
            WebView absWebView = getAbsWebView(view);
            if(absWebView != null) {
                // Adapts the platform JsResult so that cancel and confirm on the library result
                // drive the platform dialog; a null platform result turns both into no-ops.
                com.vivo.ic.webkit.JsResult jsResult = new com.vivo.ic.webkit.JsResult() {
                    @Override
                    public void cancel() {
                        if (result != null) {
                            result.cancel();
                        }
                    }
                    @Override
                    public void confirm() {
                        if (result != null) {
                            result.confirm();
                        }
                    }
                };
                // The client's return value tells the platform whether the alert was handled by
                // the client, so it is returned as is.
                return mWebChromeClient.onJsAlert(absWebView, url, message, jsResult);
            }
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(android.webkit.WebView view, String url, String message,
                                    final JsResult result) {
        if (mWebChromeClient != null) {
            WebView absWebView = getAbsWebView(view);
            if(absWebView != null) {
                // Same adapter shape as in onJsAlert, kept separate so the before-unload result is
                // tied to its own platform JsResult.
                com.vivo.ic.webkit.JsResult jsResult = new com.vivo.ic.webkit.JsResult() {
                    @Override
                    public void cancel() {
                        if (result != null) {
                            result.cancel();
                        }
                    }
                    @Override
                    public void confirm() {
                        if (result != null) {
                            result.confirm();
                        }
                    }
                };
                return mWebChromeClient.onJsBeforeUnload(absWebView, url, message, jsResult);
            }
        }
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(android.webkit.WebView view, String url, String message,
                               final JsResult result) {
        if (mWebChromeClient != null) {
            WebView absWebView = getAbsWebView(view);
            if(absWebView != null) {
                // Same adapter shape again; for a confirm dialog the choice between cancel and
                // confirm is what the page receives.
                com.vivo.ic.webkit.JsResult jsResult = new com.vivo.ic.webkit.JsResult() {
                    @Override
                    public void cancel() {
                        if (result != null) {
                            result.cancel();
                        }
                    }
                    @Override
                    public void confirm() {
                        if (result != null) {
                            result.confirm();
                        }
                    }
                };
                return mWebChromeClient.onJsConfirm(absWebView, url, message, jsResult);
            }
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(android.webkit.WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {
        if (mWebChromeClient != null) {
            WebView absWebView = getAbsWebView(view);
            if(absWebView != null) {
                // The prompt adapter must forward both confirm overloads, the one carrying the
                // entered text and the one without it, plus cancel.
                com.vivo.ic.webkit.JsPromptResult promptResult = new com.vivo.ic.webkit.JsPromptResult() {
                    @Override
                    public void cancel() {
                        if (result != null) {
                            result.cancel();
                        }
                    }
                    @Override
                    public void confirm(String s) {
                        if (result != null) {
                            result.confirm(s);
                        }
                    }

                    @Override
                    public void confirm() {
                        if (result != null) {
                            result.confirm();
                        }
                    }
                };
                // defaultValue travels as a separate argument; the adapter does not hold it.
                return mWebChromeClient.onJsPrompt(absWebView, url, message, defaultValue, promptResult);
            }
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        if (mWebChromeClient != null) {
            // The platform receives the client's boolean unchanged.
            return mWebChromeClient.onJsTimeout();
        }
        return super.onJsTimeout();
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        if(mWebChromeClient != null ) {
            // A new adapter is built on every call, so the client receives a different wrapper
            // object each time, even for the same platform request.
            mWebChromeClient.onPermissionRequest(new com.vivo.ic.webkit.PermissionRequest() {
                @Override
                public void deny() {
                    if(request != null ) {
                        request.deny();
                    }
                }

                @Override
                public Uri getOrigin() {
                    if(request != null ) {
                        return request.getOrigin();
                    }
                    // Uri.EMPTY stands in for a missing request so callers of getOrigin never
                    // receive null from this adapter.
                    return Uri.EMPTY;
                }

                @Override
                public String[] getResources() {
                    if(request != null ) {
                        return request.getResources();
                    }
                    // An empty array, not null, is returned when there is no platform request, so
                    // callers can iterate without a null check.
                    return new String[0];
                }

                @Override
                public void grant(String[] strings) {
                    if(request != null ) {
                        // The strings given by the client are passed to the platform request as
                        // they are; no filtering against getResources happens here.
                        request.grant(strings);
                    }
                }
            });
            // Returning here skips super, so the platform default handling of the request does not
            // also run.
            return ;
        }
        super.onPermissionRequest(request);
    }

    @Override
    public void onPermissionRequestCanceled(final PermissionRequest request) {
        if(mWebChromeClient != null ) {
            // This is a fresh wrapper distinct from the one passed in onPermissionRequest, so a
            // client matching cancellations to earlier requests by wrapper identity will not find
            // a match; getOrigin or getResources can be compared instead.
            mWebChromeClient.onPermissionRequestCanceled(new com.vivo.ic.webkit.PermissionRequest() {
                @Override
                public void deny() {
                    if(request != null ) {
                         request.deny();
                    }
                }

                @Override
                public Uri getOrigin() {
                    if(request != null ) {
                        return request.getOrigin();
                    }
                    return Uri.EMPTY;
                }

                @Override
                public String[] getResources() {
                    if(request != null ) {
                        return request.getResources();
                    }
                    return new String[0];
                }

                @Override
                public void grant(String[] strings) {
                    if(request != null ) {
                        request.grant(strings);
                    }
                }
            });
            return;
        }
        super.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        if (mWebChromeClient != null) {
            WebView absWebView = getAbsWebView(view);
            if(absWebView != null) {
                // newProgress is forwarded unchanged, with no clamping or scaling.
                mWebChromeClient.onProgressChanged(absWebView, newProgress);
                return;
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
        if (mWebChromeClient != null) {
            WebView absWebView = getAbsWebView(view);
            if(absWebView != null) {
                // The Bitmap is handed over as the same object, so the client sees exactly what
                // the platform supplied.
                mWebChromeClient.onReceivedIcon(absWebView, icon);
                return;
            }
        }
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        if (mWebChromeClient != null) {
            WebView absWebView = getAbsWebView(view);
            if(absWebView != null) {
                mWebChromeClient.onReceivedTitle(absWebView, title);
                return;
            }
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedTouchIconUrl(android.webkit.WebView view, String url,
                                       boolean precomposed) {
        if (mWebChromeClient != null) {
            WebView absWebView = getAbsWebView(view);
            if(absWebView != null) {
                // precomposed is forwarded alongside the URL without interpretation.
                mWebChromeClient.onReceivedTouchIconUrl(absWebView, url, precomposed);
                return;
            }
        }
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(android.webkit.WebView view) {
        if (mWebChromeClient != null) {
            WebView absWebView = getAbsWebView(view);
            if(absWebView != null) {
                // Focus requests for a view that is not inside a library WebView go to the
                // platform default instead.
                mWebChromeClient.onRequestFocus(absWebView);
                return;
            }
        }
        super.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(View view, final CustomViewCallback callback) {
        if (mWebChromeClient != null) {
            // The custom View is shared between both APIs and passed as is; only the callback
            // needs wrapping, and this path does not depend on the parent lookup.
            mWebChromeClient.onShowCustomView(view, new com.vivo.ic.webkit.WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    // A null platform callback makes onCustomViewHidden a no-op, so the client may
                    // call it without checking.
                    if (callback != null) {
                        callback.onCustomViewHidden();
                    }
                }
            });
            return;
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     final FileChooserParams fileChooserParams) {
        if (mWebChromeClient != null) {
            WebView absWebView = getAbsWebView(webView);
            if(absWebView != null) {
                // Only the parameters are wrapped; filePathCallback is passed unchanged, so the
                // client delivers chosen Uris straight to the platform.
                com.vivo.ic.webkit.WebChromeClient.FileChooserParams chooserParams = new com.vivo.ic.webkit.WebChromeClient.FileChooserParams() {
                    @Override
                    public Intent createIntent() {
                        if (fileChooserParams != null) {
                            return fileChooserParams.createIntent();
                        }
                        // With no platform parameters there is no intent to build, so null is
                        // returned and the client must check before starting an activity.
                        return null;
                    }

                    @Override
                    public String[] getAcceptTypes() {
                        if (fileChooserParams != null) {
                            return fileChooserParams.getAcceptTypes();
                        }
                        // An empty array when the parameters are missing, so the client can loop
                        // over accept types without a null check.
                        return new String[0];
                    }

                    @Override
                    public String getFilenameHint() {
                        if (fileChooserParams != null) {
                            return fileChooserParams.getFilenameHint();
                        }
                        return "";
                    }

                    @Override
                    public int getMode() {
                        if (fileChooserParams != null) {
                            return fileChooserParams.getMode();
                        }
                        // Mode 0 is the fallback when the parameters are missing.
                        return 0;
                    }

                    @Override
                    public CharSequence getTitle() {
                        if (fileChooserParams != null) {
                            return fileChooserParams.getTitle();
                        }
                        // The empty string stands in for a missing title, matching the filename
                        // hint fallback above.
                        return "";
                    }

                    @Override
                    public boolean isCaptureEnabled() {
                        if (fileChooserParams != null) {
                            return fileChooserParams.isCaptureEnabled();
                        }
                        // Capture is reported as off when there are no platform parameters.
                        return false;
                    }
                };
                // The client's boolean goes back to the platform as its answer for whether the
                // chooser request was taken over.
                return mWebChromeClient.onShowFileChooser(absWebView, filePathCallback, chooserParams);
            }
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, final CustomViewCallback callback) {
        if (mWebChromeClient != null) {
            // The same forwarding as the two-argument onShowCustomView, plus the requested
            // orientation passed through unchanged.
            mWebChromeClient.onShowCustomView(view, requestedOrientation, new com.vivo.ic.webkit.WebChromeClient.CustomViewCallback() {
                @Override
                public void onCustomViewHidden() {
                    if (callback != null) {
                        callback.onCustomViewHidden();
                    }
                }
            });
            return;
        }
        super.onShowCustomView(view, requestedOrientation, callback);
    }
}
