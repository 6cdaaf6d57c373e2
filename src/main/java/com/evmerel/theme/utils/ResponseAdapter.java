/*
 * Bridges Volley's separate success and error callbacks for JSON requests onto one ResultListener,
 * so one adapter can be passed as both listeners of a request.
 */
package com.evmerel.theme.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class ResponseAdapter implements Response.ErrorListener, Response.Listener<JSONObject> {
    /**
     * May be null, in which case both callbacks silently drop the result.
     */
    private ResultListener listener;

    public interface ResultListener {
        void onFailed(VolleyError error);
        void onSuccess(JSONObject response);
    }

    public ResponseAdapter(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (this.listener != null) {
            this.listener.onFailed(error);
        }
    }
}
