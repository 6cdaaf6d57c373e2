/*
 * Builds a Volley POST string request to a given URL, routing results to caller-supplied
 * listeners.
 */
package com.evmerel.theme.DataGather;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

final class ExposeRequest extends StringRequest {

    ExposeRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        // 1 为 POST 请求
        super(1, url, listener, errorListener);
    }

    /**
     * Null params leave the POST without a form body.
     */
    @Override
    public final Map<String, String> getParams() {
        // 不处理
        return null;
    }
}
