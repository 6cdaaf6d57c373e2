/*
 * Bridge exposed under AppWebClient that lets page script ask whether a vcard is in use and
 * trigger login(String) on a ThemeHtmlActivity host.
 */
package com.evmerel.theme.h5module.jsinterface;

import android.webkit.JavascriptInterface;

import com.evmerel.theme.h5module.activity.ThemeHtmlActivity;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = {1})
public class VcardJsInterface extends JsInterface {
    private String VCARD_JS_INTERFACE_NAME = "AppWebClient";
    private static final String TAG = "H5-VcardJsInterface";

    public VcardJsInterface(ThemeHtmlActivity activity) {
        super(activity);
        JS_INTERFACE_NAME = this.VCARD_JS_INTERFACE_NAME;
    }

    @JavascriptInterface
    public boolean isVcardUsing() {
        // False when the reference is missing, the activity has been collected, or the host is not
        // a ThemeHtmlActivity; instanceof also covers the null case.
        return reference != null && reference.get() instanceof ThemeHtmlActivity && ((ThemeHtmlActivity) reference.get()).isVcardUsing();
    }

    @JavascriptInterface
    public void login(String backAction) {
        invokeRealInterface("login", backAction, String.class);
    }
}
