/*
 * Bridge exposed to page script under the name PointInterface, forwarding login and point sign-in
 * requests by reflection to the hosting activity's login(String) and pointSignIn(String).
 */
package com.evmerel.theme.h5module.jsinterface;

import android.webkit.JavascriptInterface;

import com.evmerel.theme.h5module.activity.BaseHtmlActivity;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = {1})
public class PointJsInterface extends JsInterface {
    private String POINT_JS_INTERFACE_NAME = "PointInterface";
    private static final String TAG = "H5-PointJsInterface";

    public PointJsInterface(BaseHtmlActivity activity) {
        super(activity);
        // Overwrites the inherited name after super() so getJsInterfaceName returns
        // PointInterface.
        JS_INTERFACE_NAME = this.POINT_JS_INTERFACE_NAME;
    }

    @JavascriptInterface
    public void login(String backAction) {
        invokeRealInterface("login", backAction, String.class);
    }

    @JavascriptInterface
    public void pointSignIn(String source) {
        invokeRealInterface("pointSignIn", source, String.class);
    }
}
