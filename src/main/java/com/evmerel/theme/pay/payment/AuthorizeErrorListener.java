/*
 * Handles a failed authorize request for PaymentManager. It logs a readable summary of the Volley
 * error, then reports the failure to whatever callback the manager holds at that moment. A "vip"
 * pay type gets its own failure code, and every other type gets the generic one. Nothing is
 * reported when the manager has no callback.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.Response;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.evmerel.theme.utils.ThemeLog;

import listener.PaymentCallback;

public final class AuthorizeErrorListener implements Response.ErrorListener {
    public final PaymentManager manager;
    public final String payType;

    public AuthorizeErrorListener(PaymentManager manager, String payType) {
        this.manager = manager;
        this.payType = payType;
    }

    /**
     * Builds a summary of one or two lines, and returns an empty string for a null error. The
     * second line, with status code, timing and the response object, is added only when a network
     * response was received.
     */
    private static String errorToString(VolleyError error) {
        StringBuilder sb = new StringBuilder();
        if (error != null) {
            sb.append("errorClass: ");
            sb.append(error.getClass().getSimpleName());
            sb.append(", networkTimeMs: ");
            sb.append(error.getNetworkTimeMs());
            sb.append(", message: ");
            sb.append(error.getMessage());
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null) {
                sb.append("\nnetworkResponse statusCode: ");
                sb.append(networkResponse.statusCode);
                sb.append(", networkTimeMs: ");
                sb.append(networkResponse.networkTimeMs);
                sb.append(", response: ");
                sb.append(networkResponse);
            }
        }
        return sb.toString();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        StringBuilder sb = new StringBuilder("startAuthorize onErrorResponse error: ");
        sb.append(error != null ? errorToString(error) : "");
        ThemeLog.w("PaymentManager", sb.toString());
        PaymentManager paymentManager = this.manager;
        // The callback is read when the error arrives, not when the listener is built, so it goes
        // to whichever callback the manager holds then.
        PaymentCallback paymentCallback = paymentManager.callback;
        if (paymentCallback != null) {
            // "vip" maps to failure code 4; any other pay type, including null, maps to -1.
            if (TextUtils.equals(this.payType, "vip")) {
                paymentCallback.onGetAuthorizeFailed(4);
            } else {
                paymentCallback.onGetAuthorizeFailed(-1);
            }
        }
    }
}
