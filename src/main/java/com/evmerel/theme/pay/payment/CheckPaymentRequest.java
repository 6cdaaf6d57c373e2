/*
 * Volley string request for the payment-check call. It sends no form parameters, so anything the
 * server needs must come from the URL or from headers.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public final class CheckPaymentRequest extends StringRequest {
    public CheckPaymentRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    // No form parameters are sent with this request.
    @Override
    public final Map getParams() {
        // With null params, Volley's default getBody builds no body, even for a POST.
        return null;
    }
}
