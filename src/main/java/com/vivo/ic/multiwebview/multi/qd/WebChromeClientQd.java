/*
 * Bridges chrome-client callbacks from the com.vivo.v5.webkit engine to a com.vivo.ic.webkit
 * WebChromeClient held in mWebChromeClient. Each override first checks whether that delegate is
 * set: if so it forwards the call, otherwise it falls back to the v5 superclass behaviour.
 * Callbacks that carry a v5 WebView are forwarded only when that view's direct parent is a
 * com.vivo.ic.webkit.WebView, which then replaces the v5 view in the call. Result and request
 * objects are wrapped in anonymous ic-side objects whose methods relay back to the v5 originals.
 * Console messages are rebuilt with their level mapped one value at a time.
 */
package com.vivo.ic.multiwebview.multi.qd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ValueCallback;

import com.vivo.v5.webkit.ConsoleMessage;
import com.vivo.v5.webkit.GeolocationPermissions;
import com.vivo.v5.webkit.JsPromptResult;
import com.vivo.v5.webkit.JsResult;
import com.vivo.v5.webkit.PermissionRequest;
import com.vivo.v5.webkit.WebChromeClient;

public class WebChromeClientQd extends WebChromeClient {

    /**
     * Delegate that receives every forwarded callback; null sends each callback to the superclass
     * instead. Because it is public and is read on every call, reassigning it later changes
     * routing for callbacks that follow.
     */
    public com.vivo.ic.webkit.WebChromeClient mWebChromeClient;

    /**
     * Accepts null, which leaves the adapter acting exactly like the plain v5 superclass until the
     * field is assigned.
     */
    public WebChromeClientQd(com.vivo.ic.webkit.WebChromeClient webChromeClient) {
        this.mWebChromeClient = webChromeClient;
    }

    /**
     * Looks only one level up, so the v5 view must sit directly inside the ic WebView; any other
     * parent, including none, yields null and makes callers fall back to super.
     */
    private com.vivo.ic.webkit.WebView getAbsWebView(com.vivo.v5.webkit.WebView view){
        ViewParent parent = view.getParent();
        if (parent instanceof com.vivo.ic.webkit.WebView ){
            return (com.vivo.ic.webkit.WebView)parent;
        }
        return null;
    }

    /**
     * Once a delegate is set its result is returned as is, even if it is null; the superclass
     * poster is used only when no delegate exists.
     */
    public Bitmap getDefaultVideoPoster(){
        if (mWebChromeClient != null) {
            return mWebChromeClient.getDefaultVideoPoster();
        }
        return super.getDefaultVideoPoster();
    }

    /**
     * Same rule as the poster: a delegate's null return is not replaced by the superclass view.
     */
    public View getVideoLoadingProgressView(){
        if (mWebChromeClient != null) {
            return mWebChromeClient.getVideoLoadingProgressView();
        }
        return super.getVideoLoadingProgressView();
    }

    /**
     * The callback is android.webkit.ValueCallback on both sides, so it is passed through without
     * a wrapper.
     */
    public void getVisitedHistory(final ValueCallback<String[]> callback) {
        if (mWebChromeClient != null) {
            mWebChromeClient.getVisitedHistory(callback);
            return;
        }
        super.getVisitedHistory(callback);
    }

    /**
     * Needs both a delegate and an ic WebView parent; missing either one sends the close to super
     * with the original v5 view.
     */
    public void onCloseWindow(final com.vivo.v5.webkit.WebView window) {
        if (mWebChromeClient != null) {
            com.vivo.ic.webkit.WebView view = getAbsWebView(window);
            if (view != null) {
                mWebChromeClient.onCloseWindow(view);
                return;
            }
        }
        super.onCloseWindow(window);
    }

    /**
     * Legacy three-argument overload; arguments pass through in the same order with no level
     * information.
     */
    public void onConsoleMessage(String message, int lineNumber, String sourceID){
        if (mWebChromeClient != null) {
            mWebChromeClient.onConsoleMessage(message, lineNumber, sourceID);
            return;
        }
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    /**
     * resultMsg is handed on unchanged, so the delegate must answer it itself if it returns true;
     * an unresolved parent falls back to super.
     */
    public boolean onCreateWindow(final com.vivo.v5.webkit.WebView view, boolean isDialog,
                                           boolean isUserGesture, final Message resultMsg) {
        if (mWebChromeClient != null) {
            com.vivo.ic.webkit.WebView realView = getAbsWebView(view);
            if (realView != null) {
                return mWebChromeClient.onCreateWindow(realView, isDialog, isUserGesture, resultMsg);
            }
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    /**
     * No arguments to convert, so only the delegate check decides the route.
     */
    public void onGeolocationPermissionsHidePrompt(){
        if (mWebChromeClient != null) {
            mWebChromeClient.onGeolocationPermissionsHidePrompt();
            return;
        }
        super.onGeolocationPermissionsHidePrompt();
    }

    /**
     * The wrapper relays whatever origin, allow and retain values the delegate passes to invoke,
     * not the origin given here. A null geoCallback turns invoke into a no-op instead of a
     * failure.
     */
    public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback geoCallback){
        if (mWebChromeClient != null) {
            mWebChromeClient.onGeolocationPermissionsShowPrompt(origin, new com.vivo.ic.webkit.GeolocationPermissions.Callback() {
                @Override
                public void invoke(String origin, boolean allow, boolean retain) {
                    if (geoCallback != null) {
                        geoCallback.invoke(origin, allow, retain);
                    }
                }
            });
            return;
        }
        super.onGeolocationPermissionsShowPrompt(origin, geoCallback);
    }

    /**
     * Counterpart of onShowCustomView; forwarded without arguments.
     */
    public void onHideCustomView() {
        if (mWebChromeClient != null) {
            mWebChromeClient.onHideCustomView();
            return;
        }
        super.onHideCustomView();
    }

    /**
     * A new JsResult wrapper is built for each alert, and confirm or cancel on it reaches the
     * engine's result. The boolean comes from the delegate, so the delegate alone decides whether
     * the page's default dialog is suppressed.
     */
    public boolean onJsAlert(final com.vivo.v5.webkit.WebView view, String url, String message, final JsResult jsResult){
        if (mWebChromeClient != null) {
            com.vivo.ic.webkit.WebView realView = getAbsWebView(view);
            if (realView != null) {
                com.vivo.ic.webkit.JsResult result = new com.vivo.ic.webkit.JsResult() {
                    @Override
                    public void cancel() {
                        if (jsResult != null) {
                            jsResult.cancel();
                        }
                    }

                    @Override
                    public void confirm() {
                        if (jsResult != null) {
                            jsResult.confirm();
                        }
                    }
                };
                return mWebChromeClient.onJsAlert(realView, url, message, result);
            }
        }
        return super.onJsAlert(view, url, message, jsResult);
    }


    /**
     * Same wrapping as onJsAlert; confirming lets the unload proceed through the engine's result,
     * cancelling goes to its cancel.
     */
    public boolean onJsBeforeUnload(final com.vivo.v5.webkit.WebView view, String url, String message, final JsResult jsResult){
        if (mWebChromeClient != null) {
            com.vivo.ic.webkit.WebView realView = getAbsWebView(view);
            if (realView != null) {
                com.vivo.ic.webkit.JsResult result = new com.vivo.ic.webkit.JsResult() {
                    @Override
                    public void cancel() {
                        if (jsResult != null) {
                            jsResult.cancel();
                        }
                    }

                    @Override
                    public void confirm() {
                        if (jsResult != null) {
                            jsResult.confirm();
                        }
                    }
                };
                return mWebChromeClient.onJsBeforeUnload(realView, url, message, result);
            }
        }

        return super.onJsBeforeUnload(view, url, message, jsResult);
    }

    /**
     * Same wrapping as onJsAlert; whether the page sees true or false depends on which of confirm
     * or cancel the delegate calls on the wrapper.
     */
    public boolean onJsConfirm(final com.vivo.v5.webkit.WebView view, String url, String message, final JsResult jsResult){
        if (mWebChromeClient != null) {
            com.vivo.ic.webkit.WebView realView = getAbsWebView(view);
            if (realView != null) {
                com.vivo.ic.webkit.JsResult result = new com.vivo.ic.webkit.JsResult() {
                    @Override
                    public void cancel() {
                        if (jsResult != null) {
                            jsResult.cancel();
                        }
                    }

                    @Override
                    public void confirm() {
                        if (jsResult != null) {
                            jsResult.confirm();
                        }
                    }
                };
                return mWebChromeClient.onJsConfirm(realView, url, message, result);
            }
        }

        return super.onJsConfirm(view, url, message, jsResult);
    }

    /**
     * Wraps all three result paths. confirm(String) carries the user's text, for example
     * confirm("abc") reaches jsPromptResult.confirm("abc"), while the no-argument confirm and
     * cancel relay without a value.
     */
    public boolean onJsPrompt(final com.vivo.v5.webkit.WebView view, String url, String message,
                              String defaultValue, final JsPromptResult jsPromptResult){
        if (mWebChromeClient != null) {
            com.vivo.ic.webkit.WebView realView = getAbsWebView(view);
            if (realView != null) {
                com.vivo.ic.webkit.JsPromptResult result = new com.vivo.ic.webkit.JsPromptResult() {
                    @Override
                    public void confirm(String value) {
                        if (jsPromptResult != null) {
                            jsPromptResult.confirm(value);
                        }
                    }

                    @Override
                    public void cancel() {
                        if (jsPromptResult != null) {
                            jsPromptResult.cancel();
                        }
                    }

                    @Override
                    public void confirm() {
                        if (jsPromptResult != null) {
                            jsPromptResult.confirm();
                        }
                    }
                };

                return mWebChromeClient.onJsPrompt(realView, url, message, defaultValue, result);
            }
        }

        return super.onJsPrompt(view, url, message, defaultValue, jsPromptResult);
    }

    /**
     * No view is involved, so the delegate's answer is returned directly.
     */
    public boolean onJsTimeout(){
        if (mWebChromeClient != null) {
            return mWebChromeClient.onJsTimeout();
        }
        return super.onJsTimeout();
    }

    /**
     * The wrapper answers queries even for a null request, giving Uri.EMPTY and a zero-length
     * array, while grant and deny then do nothing. Resources passed to grant go to the engine
     * unchanged.
     */
    public void onPermissionRequest(final PermissionRequest permissionRequest) {
        if (mWebChromeClient != null) {
            mWebChromeClient.onPermissionRequest(new com.vivo.ic.webkit.PermissionRequest() {
                @Override
                public Uri getOrigin() {
                    if (permissionRequest != null) {
                        return permissionRequest.getOrigin();
                    }
                    return Uri.EMPTY;
                }

                @Override
                public String[] getResources() {
                    if (permissionRequest != null) {
                        return permissionRequest.getResources();
                    }
                    return new String[0];
                }

                @Override
                public void grant(String[] resources) {
                    if (permissionRequest != null) {
                        permissionRequest.grant(resources);
                    }
                }

                @Override
                public void deny() {
                    if (permissionRequest != null) {
                        permissionRequest.deny();
                    }
                }
            });
            return;
        }
        super.onPermissionRequest(permissionRequest);
    }

    /**
     * A fresh wrapper is built here, so it is never the same object the delegate received in
     * onPermissionRequest; a delegate that tracks pending requests has to match them by content,
     * such as origin and resources, not by identity.
     */
    public void onPermissionRequestCanceled(final PermissionRequest permissionRequest){
        if (mWebChromeClient != null) {
            mWebChromeClient.onPermissionRequestCanceled(new com.vivo.ic.webkit.PermissionRequest() {
                @Override
                public Uri getOrigin() {
                    if (permissionRequest != null) {
                        return permissionRequest.getOrigin();
                    }
                    return Uri.EMPTY;
                }

                @Override
                public String[] getResources() {
                    if (permissionRequest != null) {
                        return permissionRequest.getResources();
                    }
                    return new String[0];
                }

                @Override
                public void grant(String[] resources) {
                    if (permissionRequest != null) {
                        permissionRequest.grant(resources);
                    }
                }

                @Override
                public void deny() {
                    if (permissionRequest != null) {
                        permissionRequest.deny();
                    }
                }
            });
            return;
        }

        super.onPermissionRequestCanceled(permissionRequest);
    }

       /**
        * Progress values pass through unchanged; without an ic WebView parent the superclass gets
        * them.
        */
       public void onProgressChanged(com.vivo.v5.webkit.WebView view, int newProgress){
        if (mWebChromeClient != null) {
            com.vivo.ic.webkit.WebView realView = getAbsWebView(view);
            if (realView != null) {
                mWebChromeClient.onProgressChanged(realView, newProgress);
                return;
            }
        }

           super.onProgressChanged(view, newProgress);
    }

    /**
     * The icon bitmap is forwarded as is; only the view is swapped for the ic parent.
     */
    public void onReceivedIcon(com.vivo.v5.webkit.WebView view, Bitmap icon){
        if (mWebChromeClient != null) {
            com.vivo.ic.webkit.WebView realView = getAbsWebView(view);
            if (realView != null) {
                mWebChromeClient.onReceivedIcon(realView, icon);
                return;
            }
        }
        super.onReceivedIcon(view, icon);
    }

    /**
     * Title text passes through; routing follows the same delegate and parent checks as the other
     * view callbacks.
     */
    public void onReceivedTitle(com.vivo.v5.webkit.WebView view, String title){
        if (mWebChromeClient != null) {
            com.vivo.ic.webkit.WebView realView = getAbsWebView(view);
            if (realView != null) {
                mWebChromeClient.onReceivedTitle(realView, title);
                return;
            }
        }
        super.onReceivedTitle(view, title);
    }

    /**
     * url and precomposed are forwarded unchanged once the ic parent is found.
     */
    public void onReceivedTouchIconUrl(com.vivo.v5.webkit.WebView view, String url,
                                       boolean precomposed){
        if (mWebChromeClient != null) {
            com.vivo.ic.webkit.WebView realView = getAbsWebView(view);
            if (realView != null) {
                mWebChromeClient.onReceivedTouchIconUrl(realView, url, precomposed);
                return;
            }
        }
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    /**
     * The request is forwarded only when the ic parent resolves; otherwise super handles it with
     * the v5 view.
     */
    public void onRequestFocus(com.vivo.v5.webkit.WebView view){
        if (mWebChromeClient != null) {
            com.vivo.ic.webkit.WebView realView = getAbsWebView(view);
            if (realView != null) {
                mWebChromeClient.onRequestFocus(realView);
                return;
            }
        }
        super.onRequestFocus(view);
    }

    /**
     * The view to display is passed through unchanged; only the hide callback is wrapped. When the
     * delegate calls onCustomViewHidden, that call reaches the engine's callback, and a null
     * callback makes it a no-op.
     */
    public void onShowCustomView(View view, final CustomViewCallback customViewCallback){
        if (mWebChromeClient != null) {
            mWebChromeClient.onShowCustomView(view, new com.vivo.ic.webkit.WebChromeClient.CustomViewCallback(){
                public void onCustomViewHidden(){
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                    }
                }
            });
            return;
        }
        super.onShowCustomView(view, customViewCallback);
    }

    /**
     * filePathCallback is the shared android.webkit type and goes through unchanged, so the
     * delegate answers the engine directly. Only the parameters are wrapped. When they are null
     * the wrapper reports mode 0, no accept types, capture off, empty title and hint, and a null
     * intent.
     */
    public boolean onShowFileChooser(com.vivo.v5.webkit.WebView view, ValueCallback<Uri[]> filePathCallback,
                                     final FileChooserParams fileChooserParams){
        if (mWebChromeClient != null) {
            com.vivo.ic.webkit.WebView realView = getAbsWebView(view);
            if (realView != null) {
                com.vivo.ic.webkit.WebChromeClient.FileChooserParams params = new com.vivo.ic.webkit.WebChromeClient.FileChooserParams(){

                    @Override
                    public int getMode() {
                        if (fileChooserParams != null) {
                            return fileChooserParams.getMode();
                        }
                        return 0;
                    }

                    @Override
                    public String[] getAcceptTypes() {
                        if(fileChooserParams != null)
                            return fileChooserParams.getAcceptTypes();
                        return new String[0];
                    }

                    @Override
                    public boolean isCaptureEnabled() {
                        if(fileChooserParams != null)
                            return fileChooserParams.isCaptureEnabled();
                        return false;
                    }

                    @Override
                    public CharSequence getTitle() {
                        if(fileChooserParams != null)
                            return fileChooserParams.getTitle();
                        return "";
                    }

                    @Override
                    public String getFilenameHint() {
                        if(fileChooserParams != null)
                            return fileChooserParams.getFilenameHint();
                        return "";
                    }

                    @Override
                    public Intent createIntent() {
                        if(fileChooserParams != null)
                            return fileChooserParams.createIntent();
                        return null;
                    }
                };
                return mWebChromeClient.onShowFileChooser(realView, filePathCallback, params);
            }
        }
        return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage){
        if (mWebChromeClient != null) {
            String message = consoleMessage.message();
            String sourceID = consoleMessage.sourceId();
            int lineNumber = consoleMessage.lineNumber();

            com.vivo.ic.webkit.ConsoleMessage.MessageLevel messageLevel = com.vivo.ic.webkit.ConsoleMessage.MessageLevel.LOG;
            switch (consoleMessage.messageLevel()) {
                case TIP:
                    messageLevel = com.vivo.ic.webkit.ConsoleMessage.MessageLevel.TIP;
                    break;
                case LOG:
                    messageLevel = com.vivo.ic.webkit.ConsoleMessage.MessageLevel.LOG;
                    break;
                case WARNING:
                    messageLevel = com.vivo.ic.webkit.ConsoleMessage.MessageLevel.WARNING;
                    break;
                case ERROR:
                    messageLevel = com.vivo.ic.webkit.ConsoleMessage.MessageLevel.ERROR;
                    break;
                case DEBUG:
                    messageLevel = com.vivo.ic.webkit.ConsoleMessage.MessageLevel.DEBUG;
                    break;
            }

            // The ic constructor takes sourceID before lineNumber, unlike the three-argument
            // overload above, so the order here must match this constructor.
            com.vivo.ic.webkit.ConsoleMessage message1 = new com.vivo.ic.webkit.ConsoleMessage(message, sourceID, lineNumber, messageLevel);
            // The delegate's boolean is returned, so it decides whether the message counts as
            // handled.
            return mWebChromeClient.onConsoleMessage(message1);
        }
        // Reached only when no delegate is set; unlike the view callbacks, this overload needs no
        // parent lookup.
        return super.onConsoleMessage(consoleMessage);
    }

}
