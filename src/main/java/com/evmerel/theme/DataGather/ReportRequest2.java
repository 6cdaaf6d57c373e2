/*
 * Volley string request whose HTTP method depends on the constructor used: method 0 (GET) with a
 * plain listener, or method 1 (POST) with the exchange handlers. paramsMode records which
 * constructor ran, and getParams returns an empty map in POST mode and null in GET mode, so
 * neither mode adds form parameters.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ContextUtils2;

import com.evmerel.theme.utils.VipExchangeResponseHandler;
import com.android.volley.toolbox.StringRequest;
import com.evmerel.theme.utils.ErrorResponseHandler;

import java.util.Map;

public final class ReportRequest2 extends StringRequest {

    public final int paramsMode;

    public ReportRequest2(String url, StringResponseListener responseListener, com.android.volley.Response.ErrorListener contextUtils2) {
        super(0, url, responseListener, contextUtils2);
        paramsMode = 0;
    }

    public ReportRequest2(String url, VipExchangeResponseHandler vipExchangeResponseHandler, ErrorResponseHandler errorResponseHandler) {
        super(1, url, vipExchangeResponseHandler, errorResponseHandler);
        paramsMode = 1;
    }

    @Override
    public final Map getParams() {
        switch (paramsMode) {
            case 1:
                return kotlin.collections.MapsKt.emptyMap();
            default:
                return null;
        }
    }
}
