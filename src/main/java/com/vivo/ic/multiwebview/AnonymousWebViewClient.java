/*
 * Builds on HtmlWebViewClient, passing context, bridge and web view straight through. It overrides
 * each identity, login and cookie accessor with a fixed value that ignores any stored state.
 */
package com.vivo.ic.multiwebview;

import android.content.Context;

import java.util.HashMap;

/**
 * Web view client that reports no account: every identifier is empty and the user is never logged in.
 */
public final class AnonymousWebViewClient extends HtmlWebViewClient {

    /**
     * Adds no state of its own; all setup happens in the superclass constructor.
     */
    public AnonymousWebViewClient(Context context, IBridge jsBridge, CommonWebView webView) {
        super(context, jsBridge, webView);
    }

    @Override
    public final String getUserName() {
        return "";
    }

    @Override
    public final String getToken() {
        return "";
    }

    @Override
    public final String getOpenId() {
        return "";
    }

    @Override
    public final String getElapsedtime() {
        return "";
    }

    @Override
    public final String getUfsid() {
        return "";
    }

    @Override
    public final String getImei() {
        return "";
    }

    @Override
    public final String getOaid() {
        return "";
    }

    @Override
    public final String getVaid() {
        return "";
    }

    @Override
    public final String getAaid() {
        return "";
    }

    /**
     * Fixed false, so callers that check login status treat the page as signed out.
     */
    @Override
    public final boolean isLogin() {
        return false;
    }

    /**
     * The map argument is ignored and no cookie value is ever produced.
     */
    @Override
    public final String getValueForCookies(HashMap map) {
        return "";
    }
}
