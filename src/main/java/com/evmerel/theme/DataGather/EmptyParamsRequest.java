/*
 * Volley StringRequest that sends no form parameters and keeps the given method, URL and
 * listeners.
 */
package com.evmerel.theme.DataGather;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class EmptyParamsRequest extends StringRequest {

    public EmptyParamsRequest(int method, String url, Response.Listener response, Response.ErrorListener errorListener) {
        super(method, url, response, errorListener);
    }

    /**
     * Null tells Volley's default getBody there is nothing to encode, so no request body is sent.
     */
    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
