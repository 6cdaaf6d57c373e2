/*
 * Volley StringRequest whose only customisation is its headers: each request sends a single
 * form-urlencoded UTF-8 Content-Type header, while the method, URL and listeners pass unchanged to
 * StringRequest.
 */
package com.evmerel.theme.utils;

import app.format.TextHelper;
import com.android.volley.toolbox.StringRequest;


import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

import java.util.Map;

public final class GetRequestWithTimeout extends StringRequest {
    @Override
    public final Map<String, String> getHeaders() {
        return TextHelper.createSingleEntryMap("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    }

    public GetRequestWithTimeout(int method, String str, Response.Listener<String> responseListener, ErrorListener errorListener) {
        super(method, str, responseListener, errorListener);
    }
}
