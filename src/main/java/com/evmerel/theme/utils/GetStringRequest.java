/*
 * Volley string request that replaces the headers with a single form-urlencoded UTF-8 Content-Type
 * entry, while method, URL and listeners pass unchanged to StringRequest.
 */
package com.evmerel.theme.utils;

import java.util.Map;

import app.format.TextHelper;

public final class GetStringRequest extends com.android.volley.toolbox.StringRequest {
    public GetStringRequest(int method, String url, com.android.volley.Response.Listener<String> responseListener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return TextHelper.createSingleEntryMap("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    }
}
