/*
 * Exposes two JavaScript-callable methods to a page in a ThemeHtmlActivity. Each forwards its
 * single string argument to the inherited invokeRealInterface, together with the method name and
 * String as the parameter type.
 */
package com.evmerel.theme.operation;

import android.webkit.JavascriptInterface;

public class PointJsInterface extends JsInterface{

    private static final String TAG = "H5-PointJsInterface";
    private String POINT_JS_INTERFACE_NAME = "PointInterface";

    public PointJsInterface(ThemeHtmlActivity activity) {
        super(activity);
        // This runs after super(activity), so the base constructor still sees the earlier value of
        // JS_INTERFACE_NAME.
        JS_INTERFACE_NAME = POINT_JS_INTERFACE_NAME;
    }

    @JavascriptInterface
    public void login(String callback) {
        invokeRealInterface("login", callback, String.class);
    }

    @JavascriptInterface
    public void pointSignIn(String para) {
        invokeRealInterface("pointSignIn", para, String.class);
    }
}
