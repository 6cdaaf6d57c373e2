/*
 * Volley string request sent as POST (method 1) with a form-urlencoded UTF-8 body built from the
 * given parameter map, delivering results to the given futures.
 */
package com.evmerel.theme.utils;

import java.util.HashMap;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import java.util.Map;

import app.format.TextHelper;

public final class FormParamsRequest extends StringRequest {
    public final HashMap params;
    public final String url;

    public FormParamsRequest(String url,
                             RequestFuture listener,
                             RequestFuture errorListener,
                             HashMap params,
                             String volleyCase) {
        super(1, url, listener, errorListener);
        this.params = params;
        // The url field holds the volleyCase argument, used only as a label in the empty-map log;
        // the real url goes to the superclass.
        this.url = volleyCase;
    }

    @Override
    public Map<String, String> getHeaders() {
        return TextHelper.createSingleEntryMap("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    }

    @Override
    public final Map getParams() {
        Map map = this.params;
        // A null map is treated as an empty one and logged the same way.
        if (map == null) {
            map = new HashMap();
        }
        if (map.isEmpty()) {
            ThemeLog.http("VolleyCall", "url is " + this.url + ",   map is empty");
        }
        return map;
    }
}
