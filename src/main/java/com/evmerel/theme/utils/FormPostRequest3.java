/*
 * Volley string request sent as a POST (method 1), with a form-urlencoded UTF-8 body built from a
 * supplied parameter map.
 */
package com.evmerel.theme.utils;

import app.format.TextHelper;
import com.android.volley.toolbox.StringRequest;


import java.util.HashMap;
import java.util.Map;

public final class FormPostRequest3 extends StringRequest {
    public final HashMap params;
    /**
     * Used only in the empty-map log message.
     */
    public final String requestUrl;

    public FormPostRequest3(String url, com.android.volley.toolbox.RequestFuture<String> listener, com.android.volley.toolbox.RequestFuture<String> errorListener, HashMap map, String requestUrl) {
        super(1, url, listener, errorListener);
        this.params = map;
        this.requestUrl = requestUrl;
    }

    @Override
    public Map<String, String> getHeaders() {
        return TextHelper.createSingleEntryMap("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    }

    @Override
    public final Map getParams() {
        HashMap map = this.params;
        if (map == null) {
            map = new HashMap();
        }
        if (map.isEmpty()) {
            ThemeLog.http("VolleyCall", "url is " + this.requestUrl + ",   map is empty");
        }
        return map;
    }
}
