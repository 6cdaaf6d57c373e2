/*
 * Bridges a vivo V5 WebView to the analytics command system. attachWebView turns on JavaScript and
 * registers this object as "reportCommand". After that, page calls to invokeLocal go through
 * CommandFactory and calls to processEvent go to JsEventProcessor. As the commands' callback, it
 * shows debug toasts or calls back into page JavaScript.
 */
package com.vivo.analytics.web;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.vivo.analytics.core.log.DLog;
import com.vivo.v5.webkit.WebView;

import java.util.regex.Pattern;

import vivo.util.VLog;

public class V5WebJSManager implements BaseReportCommand.OnCommandExcuteCallback, JSInterface {

    private static final String TAG = "V5WebJSManager";
    private static final String JS_INTERFACE_NAME = "reportCommand";
    /**
     * Allows only dotted identifiers, so "app.onError" is accepted and "alert(1)" is rejected, and
     * the loaded URL can only call a named function with no arguments.
     */
    private static final Pattern JS_FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    private WebView webView;

    public void attachWebView(WebView webView) {
        this.webView = webView;
        // Attaching null only replaces the stored view; nothing is registered.
        if (this.webView != null) {
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
        }
    }

    /**
     * Uses the view that is passed in and leaves the stored field as it is.
     */
    public void detachWebView(WebView webView) {
        if (webView != null) {
            try {
                webView.removeJavascriptInterface(JS_INTERFACE_NAME);
            } catch (Exception e) {
                if (DLog.logEnabled) {
                    DLog.error(TAG, "remove()", e);
                }
            }
        }
    }

    @JavascriptInterface
    @Override
    public void invokeLocal(String funName, String param) {
        if (DLog.logEnabled) {
            DLog.info(TAG, "invokeLocal() enter,---funName: " + funName);
        }
        // attachWebView must first have been given a non-null view, because getContext is called
        // on the field.
        CommandFactory.getInstance().createAndExecute(webView.getContext(), funName, param, this);
    }

    @JavascriptInterface
    @Override
    public String processEvent(String appKey, int eventType, boolean flush, boolean isGameKey, String eventContent) {
        return JsEventProcessor.processEvent3(webView.getContext(), appKey, eventType, flush, isGameKey, eventContent);
    }


    @Override
    public void catchErrorByLocal() {
        VLog.d(TAG, "catchErrorByLocal()");
        if (DLog.logEnabled) {
            // The toast appears only while debug logging is enabled; otherwise there is only the
            // log line.
            Toast.makeText(webView.getContext(),"catch error by local !!!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void catchErrorByWeb(String funName) {
        VLog.d(TAG, "catchErrorByWeb");
        // The name must be non-empty and match JS_FUNCTION_NAME, otherwise nothing is loaded.
        if (!TextUtils.isEmpty(funName) && webView != null
                && JS_FUNCTION_NAME.matcher(funName).matches()) {
            webView.loadUrl("javascript:" + funName + "()");
        }
    }

    @Override
    public void showWebErrorMsg(String funName) {
        VLog.d(TAG, "showWebErrorMsg");
        if (DLog.logEnabled) {
            Toast.makeText(webView.getContext(),"catch error by web!!" + funName,Toast.LENGTH_SHORT).show();
        }
    }
}
