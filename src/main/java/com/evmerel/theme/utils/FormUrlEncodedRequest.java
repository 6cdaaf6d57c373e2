/*
 * A Volley string request whose headers consist solely of a form-urlencoded UTF-8 Content-Type;
 * method, URL, response parsing and listeners are left to StringRequest.
 */
package com.evmerel.theme.utils;

import app.format.TextHelper;
import com.android.volley.toolbox.StringRequest;
import java.util.Map;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response;

public final class FormUrlEncodedRequest extends StringRequest {

    public FormUrlEncodedRequest(int method, String url, Response.Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return TextHelper.createSingleEntryMap("Content-Type","application/x-www-form-urlencoded;charset=UTF-8");
    }
}
