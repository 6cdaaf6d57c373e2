/*
 * Runnable that AccountJsInterface posts to the UI thread to deliver a login result string into
 * the owner's web view.
 */
package com.vivo.webviewsdk.jsbridge;

import android.text.TextUtils;

import com.vivo.webviewsdk.util.LogUtils;
import com.vivo.webviewsdk.util.WebViewLoader;

final class JsCallbackRunnable implements Runnable {

    final AccountJsInterface owner;
    final String callbackFunction;
    final String result;

    JsCallbackRunnable(AccountJsInterface owner, String callbackFunction, String result) {
        this.owner = owner;
        this.callbackFunction = callbackFunction;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            // Without a callback name, the page's onResume function is called with the bare
            // result, for example javascript:onResume(1). Otherwise the named function gets the
            // quoted result, for example javascript:cb('1').
            if (TextUtils.isEmpty(callbackFunction)) {
                WebViewLoader.loadUrl2(owner.webView, "javascript:onResume(" + result + ")");
            } else {
                WebViewLoader.loadUrl2(owner.webView, "javascript:" + callbackFunction + "('" + result + "')");
            }
        } catch (Exception e) {
            LogUtils.info("AccountJsInterface", "callback e " + e.getMessage());
        }
    }
}
