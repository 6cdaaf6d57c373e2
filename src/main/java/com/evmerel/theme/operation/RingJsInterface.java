/*
 * Exposes JavaScript-callable methods to a page in a BaseHtmlActivity, and each of them forwards
 * to the inherited invokeRealInterface. The call passes a target method name, plus the argument
 * and its declared type when the method takes one. For sendRing and setTitle, the forwarded name
 * differs from the name the page calls.
 */
package com.evmerel.theme.operation;

import android.webkit.JavascriptInterface;

public class RingJsInterface extends JsInterface {
    private String KUYIN_JS_INTERFACE_NAME ="KuYinExt";

    public RingJsInterface(BaseHtmlActivity activity) {
        super(activity);
        // This assignment follows super(activity), so any use of JS_INTERFACE_NAME inside the base
        // constructor sees the earlier value.
        JS_INTERFACE_NAME = KUYIN_JS_INTERFACE_NAME;
    }

    @JavascriptInterface
    public void makeCall(String numStr) {
        invokeRealInterface("makeCall", numStr,String.class);
    }

    @JavascriptInterface
    public void sendRing(String ringMsg) {
        invokeRealInterface("sendRingMsgToMsgBox", ringMsg, String.class);
    }

    @JavascriptInterface
    public void setTitle(String title) {
        invokeRealInterface("changeTitle", title,String.class);
    }

    @JavascriptInterface
    public void backToClient() {
        invokeRealInterface("backToClient");
    }

    @JavascriptInterface
    public void openSms() {
        invokeRealInterface("openSms");
    }

    @JavascriptInterface
    public void interceptBackEvent(boolean enable) {
        invokeRealInterface("interceptBackEvent", enable, boolean.class);
    }
}
