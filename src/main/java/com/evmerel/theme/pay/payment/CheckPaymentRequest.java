package com.evmerel.theme.pay.payment;

import java.util.Map;

/**
 * Passes method, URL and both listeners unchanged to the base request.
 */
public final class CheckPaymentRequest extends z2.m_2 {
    public CheckPaymentRequest(int method, String url, y2.m_2 listener, y2.l_2 errorListener) {
        super(method, url, listener, errorListener);
    }

    // No form parameters are sent with this request.
    @Override
    public final Map getParams() {
        return null;
    }
}
