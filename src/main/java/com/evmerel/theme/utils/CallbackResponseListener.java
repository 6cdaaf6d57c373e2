/*
 * Adapts Volley's success and error listeners to a ResultCallback: a response body goes to
 * onSuccess, a VolleyError to onFailed, and both are dropped when the callback is null.
 */
package com.evmerel.theme.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CallbackResponseListener implements Response.Listener, Response.ErrorListener {
    public final ResultCallback callback;

    @Override
    public void onResponse(Object obj) {
        // The raw Listener delivers Object, so this cast assumes a String body and throws
        // ClassCastException for any other type.
        onResponse((String) obj);
    }

    @Override // Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onFailed(volleyError);
        }
    }

    public CallbackResponseListener(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    public void onResponse(String str) {
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onSuccess(str);
        }
    }
}
