package com.vivo.adsdk.common.net.request;

import java.util.HashMap;
import java.util.Map;

// Stands in for com.vivo.adsdk.common.net.request.ConnectivityCheckRequest of the vendor SDK, which the build lacks:
// builds a statistics post; statistics upload is not rebuilt, so submit sends nothing.
public class ConnectivityCheckRequest {
    private final Map<String, String> postParams = new HashMap<>();
    private boolean enabled;
    private String url;

    public static ConnectivityCheckRequest newInstance() {
        return new ConnectivityCheckRequest();
    }

    public ConnectivityCheckRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ConnectivityCheckRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public ConnectivityCheckRequest addPostParams(Map<String, String> params) {
        if (params != null) {
            postParams.putAll(params);
        }
        return this;
    }

    public ConnectivityCheckRequest requestPost() {
        return this;
    }

    public void submit() {
    }
}
