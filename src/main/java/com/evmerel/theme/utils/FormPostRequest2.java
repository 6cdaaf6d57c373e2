/*
 * Volley string request sent as POST (method 1) with a form-encoded body built from the parameter
 * map. The second URL is kept only for the log line written when the map is empty.
 */
package com.evmerel.theme.utils;

import java.util.HashMap;
import java.util.Map;

import app.format.TextHelper;

public final class FormPostRequest2 extends com.android.volley.toolbox.StringRequest {
    public final HashMap<String, String> params;
    public final String url;

    public FormPostRequest2(String url, com.android.volley.toolbox.RequestFuture<String> listener, com.android.volley.toolbox.RequestFuture<String> errorListener,
                     HashMap<String, String> parameters, String url2) {
        super(1, url, listener, errorListener);
        this.params = parameters;
        this.url = url2;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = this.params;
        // A null map is replaced by an empty one, so Volley always receives a map. An empty map is
        // logged but still returned, and Volley then encodes no parameters.
        if (params == null) {
            params = new HashMap<>();
        }
        if (params.isEmpty()) {
            ThemeLog.http("VolleyCall", "url is " + this.url + ",   map is empty");
        }
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return TextHelper.createSingleEntryMap("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    }

}
