/*
 * Adapts a Volley request's success and error listeners to one JsonResultCallback, passing the
 * JSON object or the error straight through.
 */
package com.evmerel.theme.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class JsonResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {

    public JsonResponseListener(JsonResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (listener != null) {
            listener.onFailed(volleyError);
        }
    }

    @Override
    public void onResponse(JSONObject object) {
        if (listener != null) {
            listener.onSuccess(object);
        }
    }

    /**
     * If this is null, both responses are dropped; it is public and can be swapped after
     * construction.
     */
    public JsonResultCallback listener;

    public interface JsonResultCallback {
        void onSuccess(JSONObject response);

        void onFailed(VolleyError error);
    }
}
